/*
 * Binds the buy-VIP layout: inflate builds the view tree once and hands its root and the eight
 * views found by id to the constructor. getRoot returns that root for the caller to show.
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

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds nine views, all final and set once. buyVipPrivacyTv is a plain TextView, unlike the AppCompat
 * text views around it.
 */
public final class ActivityBuyVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView buyVipCloseIv;

  @NonNull
  public final AppCompatTextView buyVipHintTv;

  @NonNull
  public final LottieAnimationView buyVipLottie;

  @NonNull
  public final AppCompatTextView buyVipPriceTv;

  @NonNull
  public final TextView buyVipPrivacyTv;

  @NonNull
  public final ConstraintLayout buyVipSureCl;

  @NonNull
  public final AppCompatTextView buyVipSureTv;

  @NonNull
  public final RecyclerView payWayRv;

  /**
   * Parameters match the fields one to one and in the same order, and inflate passes the views in
   * this order. Adding a view means changing the field, this signature and the inflate call
   * together.
   */
  public ActivityBuyVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView buyVipCloseIv, @NonNull AppCompatTextView buyVipHintTv,
      @NonNull LottieAnimationView buyVipLottie, @NonNull AppCompatTextView buyVipPriceTv,
      @NonNull TextView buyVipPrivacyTv, @NonNull ConstraintLayout buyVipSureCl,
      @NonNull AppCompatTextView buyVipSureTv, @NonNull RecyclerView payWayRv) {
    this.rootView = rootView;
    this.buyVipCloseIv = buyVipCloseIv;
    this.buyVipHintTv = buyVipHintTv;
    this.buyVipLottie = buyVipLottie;
    this.buyVipPriceTv = buyVipPriceTv;
    this.buyVipPrivacyTv = buyVipPrivacyTv;
    this.buyVipSureCl = buyVipSureCl;
    this.buyVipSureTv = buyVipSureTv;
    this.payWayRv = payWayRv;
  }

  @NonNull
  public static ActivityBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent and false attach flag leave the tree detached. The root must be a
    // ConstraintLayout, and findViewById returns null for any id the layout lacks.
    View root = inflater.inflate(R.layout.activity_buy_vip, null, false);
    // Each found view is cast to its parameter type at this call. buyVipLottie, for one, must be
    // declared in the layout as a LottieAnimationView or ClassCastException is thrown here.
    return new ActivityBuyVipBinding((ConstraintLayout) root,
        root.findViewById(R.id.buyVipCloseIv),
        root.findViewById(R.id.buyVipHintTv),
        root.findViewById(R.id.buyVipLottie),
        root.findViewById(R.id.buyVipPriceTv),
        root.findViewById(R.id.buyVipPrivacyTv),
        root.findViewById(R.id.buyVipSureCl),
        root.findViewById(R.id.buyVipSureTv),
        root.findViewById(R.id.payWayRv));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
