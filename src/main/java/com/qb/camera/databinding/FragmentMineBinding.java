package com.qb.camera.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the mine screen; its item rows are LinearLayouts, and the field named imageView is
 * also a LinearLayout, not an image.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout fifthItemLayout;

  @NonNull
  public final LinearLayout fourthItemLayout;

  @NonNull
  public final LinearLayout imageView;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final LinearLayout thirdItemLayout;

  @NonNull
  public final AppCompatTextView thirdTextView;

  /**
   * Stores each view as passed. Argument order matters because several parameters share a type and
   * can be swapped silently.
   */
  public FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fifthItemLayout, @NonNull LinearLayout fourthItemLayout,
      @NonNull LinearLayout imageView, @NonNull AppCompatTextView textView,
      @NonNull AppCompatTextView textView2, @NonNull LinearLayout thirdItemLayout,
      @NonNull AppCompatTextView thirdTextView) {
    this.rootView = rootView;
    this.fifthItemLayout = fifthItemLayout;
    this.fourthItemLayout = fourthItemLayout;
    this.imageView = imageView;
    this.textView = textView;
    this.textView2 = textView2;
    this.thirdItemLayout = thirdItemLayout;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
