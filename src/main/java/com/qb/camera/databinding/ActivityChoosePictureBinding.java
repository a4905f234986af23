/*
 * Binds the choose-picture layout: a ConstraintLayout root with a RecyclerView and a
 * SmartRefreshLayout, built by inflate and stored in final fields.
 */
package com.qb.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jinshu.qb.android.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityChoosePictureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView choosePicRv;

  @NonNull
  public final SmartRefreshLayout pictureSrl;

  public ActivityChoosePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView choosePicRv, @NonNull SmartRefreshLayout pictureSrl) {
    this.rootView = rootView;
    this.choosePicRv = choosePicRv;
    this.pictureSrl = pictureSrl;
  }

  @NonNull
  public static ActivityChoosePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller adds getRoot(). choose_pic_rv must come
    // before picture_srl to match the constructor's parameter order.
    View root = inflater.inflate(R.layout.activity_choose_picture, null, false);
    return new ActivityChoosePictureBinding((ConstraintLayout) root, root.findViewById(R.id.choose_pic_rv),
        root.findViewById(R.id.picture_srl));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
