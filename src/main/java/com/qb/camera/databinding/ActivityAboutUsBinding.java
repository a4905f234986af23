/*
 * Binds the about-us layout: inflate builds the view tree and passes its root and four text views
 * to the constructor, which stores them in final fields.
 */
package com.qb.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jinshu.qb.android.R;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView aboutUsAppVersionTv;

  @NonNull
  public final AppCompatTextView aboutUsPrivateTv;

  @NonNull
  public final AppCompatTextView aboutUsUpdateTv;

  @NonNull
  public final AppCompatTextView aboutUsUserPrivateTv;

  /**
   * All four views are AppCompatTextView, so only position maps them. textView1 to textView4
   * become the app version, private, update and user private text views, in that order.
   */
  public ActivityAboutUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textView1, @NonNull AppCompatTextView textView2,
      @NonNull AppCompatTextView textView3, @NonNull AppCompatTextView textView4) {
    this.rootView = rootView;
    this.aboutUsAppVersionTv = textView1;
    this.aboutUsPrivateTv = textView2;
    this.aboutUsUpdateTv = textView3;
    this.aboutUsUserPrivateTv = textView4;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds getRoot() itself. The root
    // must be a ConstraintLayout, and each looked-up id must exist, since findViewById returns
    // null otherwise.
    View root = inflater.inflate(R.layout.activity_about_us, null, false);
    return new ActivityAboutUsBinding((ConstraintLayout) root,
        root.findViewById(R.id.about_us_app_version_tv), root.findViewById(R.id.about_us_private_tv),
        root.findViewById(R.id.about_us_update_tv), root.findViewById(R.id.about_us_user_private_tv));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
