/*
 * Binds the save-result layout: a ConstraintLayout root holding a no-network LinearLayoutCompat, a
 * MultipleStatusView and a RecyclerView, built by inflate and stored in final fields.
 */
package com.qb.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jinshu.qb.android.R;
import com.qb.camera.widget.MultipleStatusView;

public final class ActivitySavePictureResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat noNetworkLl;

  @NonNull
  public final MultipleStatusView savePicResultMsv;

  @NonNull
  public final RecyclerView savePicResultRv;

  /**
   * Unlike the edit-picture binding, the MultipleStatusView here is a child and not the root, so
   * rootView and savePicResultMsv are distinct views.
   */
  public ActivitySavePictureResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat noNetworkLl, @NonNull MultipleStatusView savePicResultMsv,
      @NonNull RecyclerView savePicResultRv) {
    this.rootView = rootView;
    this.noNetworkLl = noNetworkLl;
    this.savePicResultMsv = savePicResultMsv;
    this.savePicResultRv = savePicResultRv;
  }

  @NonNull
  public static ActivitySavePictureResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached. The three ids are looked up in constructor order,
    // and a missing id yields null.
    View root = inflater.inflate(R.layout.activity_save_picture_result, null, false);
    return new ActivitySavePictureResultBinding((ConstraintLayout) root, root.findViewById(R.id.noNetworkLl),
        root.findViewById(R.id.save_pic_result_msv), root.findViewById(R.id.save_pic_result_rv));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
