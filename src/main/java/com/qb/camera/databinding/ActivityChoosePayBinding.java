/*
 * Binds the choose-pay layout: inflate builds the view tree and passes its root and seven views
 * found by id to the constructor. getRoot returns that root.
 */
package com.qb.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jinshu.qb.android.R;

/**
 * Holds eight views set once at construction. choosePayPrivacyTv is a plain TextView, and there are two
 * separate RecyclerViews.
 */
public final class ActivityChoosePayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView choosePayCloseIv;

  @NonNull
  public final AppCompatTextView choosePayHintTv;

  @NonNull
  public final AppCompatTextView choosePayOpenTv;

  @NonNull
  public final AppCompatTextView choosePayPriceTv;

  @NonNull
  public final TextView choosePayPrivacyTv;

  @NonNull
  public final RecyclerView choosePayRv;

  @NonNull
  public final RecyclerView payWayRv;

  /**
   * Argument order must match the inflate call, with choosePayRv before payWayRv. Swapping the two
   * RecyclerViews would still compile but would bind each field to the other list.
   */
  public ActivityChoosePayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView choosePayCloseIv, @NonNull AppCompatTextView choosePayHintTv,
      @NonNull AppCompatTextView choosePayOpenTv, @NonNull AppCompatTextView choosePayPriceTv,
      @NonNull TextView choosePayPrivacyTv, @NonNull RecyclerView choosePayRv,
      @NonNull RecyclerView payWayRv) {
    this.rootView = rootView;
    this.choosePayCloseIv = choosePayCloseIv;
    this.choosePayHintTv = choosePayHintTv;
    this.choosePayOpenTv = choosePayOpenTv;
    this.choosePayPriceTv = choosePayPriceTv;
    this.choosePayPrivacyTv = choosePayPrivacyTv;
    this.choosePayRv = choosePayRv;
    this.payWayRv = payWayRv;
  }

  @NonNull
  public static ActivityChoosePayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached. The layout root must be a ConstraintLayout or the
    // cast throws.
    View root = inflater.inflate(R.layout.activity_choose_pay, null, false);
    // Each looked-up view is cast to its parameter type at this call, so a layout view of another
    // type throws ClassCastException here. A missing id yields null.
    return new ActivityChoosePayBinding((ConstraintLayout) root,
        root.findViewById(R.id.choosePayCloseIv),
        root.findViewById(R.id.choosePayHintTv),
        root.findViewById(R.id.choosePayOpenTv),
        root.findViewById(R.id.choosePayPriceTv),
        root.findViewById(R.id.choosePayPrivacyTv),
        root.findViewById(R.id.choosePayRv),
        root.findViewById(R.id.payWayRv));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
