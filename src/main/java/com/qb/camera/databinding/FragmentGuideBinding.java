/*
 * Holds the guide screen's root ConstraintLayout, an inner content layout, a Lottie loading
 * animation view and an icon image, all supplied by the caller through the constructor.
 */
package com.qb.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * There is no inflate or bind method here, so whoever constructs this binding must look up the
   * views and pass them in this order.
   */
  public FragmentGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull LottieAnimationView loadingAnimation,
      @NonNull AppCompatImageView iconImage) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.loadingAnimation = loadingAnimation;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
