/*
 * Binds the setting layout: a ConstraintLayout root with five text views, built by inflate and
 * stored in final fields.
 */
package com.qb.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jinshu.qb.android.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView settingAccountCancelTv;

  @NonNull
  public final AppCompatTextView settingAppVersionTv;

  @NonNull
  public final AppCompatTextView settingPrivateTv;

  @NonNull
  public final AppCompatTextView settingUpdateTv;

  @NonNull
  public final AppCompatTextView settingUserPrivateTv;

  /**
   * All five parameters are AppCompatTextView, so only position maps them: textView1 to account
   * cancel, then app version, private, update and user private. Reordering them compiles but binds
   * the wrong views.
   */
  public ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textView1, @NonNull AppCompatTextView textView2,
      @NonNull AppCompatTextView textView3, @NonNull AppCompatTextView textView4,
      @NonNull AppCompatTextView textView5) {
    this.rootView = rootView;
    this.settingAccountCancelTv = textView1;
    this.settingAppVersionTv = textView2;
    this.settingPrivateTv = textView3;
    this.settingUpdateTv = textView4;
    this.settingUserPrivateTv = textView5;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller adds getRoot(). The root must be a
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_setting, null, false);
    // Ids are looked up in the same order as the fields, and any id the layout lacks leaves null
    // in its field.
    return new ActivitySettingBinding((ConstraintLayout) root,
        root.findViewById(R.id.settingAccountCancelTv), root.findViewById(R.id.settingAppVersionTv),
        root.findViewById(R.id.settingPrivateTv), root.findViewById(R.id.settingUpdateTv),
        root.findViewById(R.id.settingUserPrivateTv));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
