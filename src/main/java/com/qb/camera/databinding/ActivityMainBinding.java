/*
 * Binds the main layout: a ConstraintLayout root with a ViewPager2 and three tab views (one image
 * view and two text views), built by inflate and stored in final fields.
 */
package com.qb.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.jinshu.qb.android.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cameraTab;

  @NonNull
  public final AppCompatTextView homeTab;

  @NonNull
  public final ViewPager2 mainVp;

  @NonNull
  public final AppCompatTextView mineTab;

  /**
   * homeTab and mineTab share a type, so their order in the call is the only thing that binds each
   * one.
   */
  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cameraTab, @NonNull AppCompatTextView homeTab,
      @NonNull ViewPager2 mainVp, @NonNull AppCompatTextView mineTab) {
    this.rootView = rootView;
    this.cameraTab = cameraTab;
    this.homeTab = homeTab;
    this.mainVp = mainVp;
    this.mineTab = mineTab;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller adds getRoot(). Ids are looked up in
    // parameter order, with mainVp third.
    View root = inflater.inflate(R.layout.activity_main, null, false);
    return new ActivityMainBinding((ConstraintLayout) root, root.findViewById(R.id.camera_tab),
        root.findViewById(R.id.home_tab), root.findViewById(R.id.mainVp), root.findViewById(R.id.mine_tab));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
