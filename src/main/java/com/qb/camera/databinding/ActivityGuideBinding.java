/*
 * Stores six views, each set once by the constructor. There is no inflate method, so the caller
 * builds the view tree and passes the root, the next button, the pager and the three indicators.
 */
package com.qb.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * The root and the next button are two separate ConstraintLayout fields. indicator1 to indicator3 are plain Views.
 */
public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout guideNextCl;

  @NonNull
  public final ViewPager2 guideVp;

  @NonNull
  public final View indicator1;

  @NonNull
  public final View indicator2;

  @NonNull
  public final View indicator3;

  /**
   * The three indicator parameters share the type View, so only their position ties each to
   * indicator1, indicator2 or indicator3.
   */
  public ActivityGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout guideNextCl, @NonNull ViewPager2 guideVp, @NonNull View indicator1,
      @NonNull View indicator2, @NonNull View indicator3) {
    this.rootView = rootView;
    this.guideNextCl = guideNextCl;
    this.guideVp = guideVp;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
