package com.qb.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.github.mmin18.widget.RealtimeBlurView;
import com.luck.picture.lib.photoview.PhotoView;
import com.qb.camera.widget.MultipleStatusView;

/**
 * The root is a MultipleStatusView, and statusView2 is a separate field of the same type. The
 * constructor order must match the field order of sixteen views.
 */
public final class ActivityEditPictureBinding implements ViewBinding {
  @NonNull
  public final MultipleStatusView rootView;

  @NonNull
  public final AppCompatImageView imageView1;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final RealtimeBlurView blurView;

  @NonNull
  public final MultipleStatusView statusView2;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final AppCompatImageView imageView5;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatImageView imageView6;

  @NonNull
  public final AppCompatImageView imageView7;

  /**
   * Each argument is stored as-is in the field of the same name, and none may be null.
   */
  public ActivityEditPictureBinding(@NonNull MultipleStatusView rootView,
      @NonNull AppCompatImageView imageView1, @NonNull AppCompatImageView imageView2,
      @NonNull RealtimeBlurView blurView, @NonNull MultipleStatusView statusView2,
      @NonNull FrameLayout frameLayout, @NonNull AppCompatImageView imageView3,
      @NonNull LinearLayout linearLayout, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView textView1, @NonNull PhotoView photoView,
      @NonNull AppCompatImageView imageView4, @NonNull AppCompatImageView imageView5,
      @NonNull AppCompatTextView textView2, @NonNull AppCompatImageView imageView6,
      @NonNull AppCompatImageView imageView7) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.blurView = blurView;
    this.statusView2 = statusView2;
    this.frameLayout = frameLayout;
    this.imageView3 = imageView3;
    this.linearLayout = linearLayout;
    this.progressBar = progressBar;
    this.textView1 = textView1;
    this.photoView = photoView;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.textView2 = textView2;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
