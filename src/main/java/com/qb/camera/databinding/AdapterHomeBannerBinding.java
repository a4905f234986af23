/*
 * Built by bind from a view that was already inflated elsewhere, looking up the image and both
 * text views by id and keeping them with the root in final fields.
 */
package com.qb.camera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jinshu.qb.android.R;

/**
 * Binding of one home banner page (adapter_home_banner): its image, name and tip.
 */
public final class AdapterHomeBannerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView bannerImg;

  @NonNull
  public final TextView bannerNameTv;

  @NonNull
  public final TextView bannerTipTv;

  public AdapterHomeBannerBinding(@NonNull View rootView, @NonNull ImageView bannerImg,
      @NonNull TextView bannerNameTv, @NonNull TextView bannerTipTv) {
    this.rootView = rootView;
    this.bannerImg = bannerImg;
    this.bannerNameTv = bannerNameTv;
    this.bannerTipTv = bannerTipTv;
  }

  @NonNull
  public static AdapterHomeBannerBinding bind(@NonNull View rootView) {
    // findViewById searches the root and its descendants and returns null for an absent id, and
    // each result is cast to its parameter type, so a view of another type throws
    // ClassCastException here.
    return new AdapterHomeBannerBinding(rootView, rootView.findViewById(R.id.banner_img),
        rootView.findViewById(R.id.banner_name_tv), rootView.findViewById(R.id.banner_tip_tv));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
