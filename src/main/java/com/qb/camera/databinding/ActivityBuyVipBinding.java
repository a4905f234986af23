package com.qb.camera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds nine views, all final and set once. textView3 is a plain TextView, unlike the AppCompat
 * text views around it.
 */
public final class ActivityBuyVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * This is a second ConstraintLayout, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatTextView textView4;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityBuyVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView textView1,
      @NonNull LottieAnimationView lottieView, @NonNull AppCompatTextView textView2,
      @NonNull TextView textView3, @NonNull ConstraintLayout layout,
      @NonNull AppCompatTextView textView4, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView1 = textView1;
    this.lottieView = lottieView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.layout = layout;
    this.textView4 = textView4;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
