/*
 * inflate builds the mine layout and looks up seven children by id, then passes them with the root
 * ConstraintLayout to the constructor. The constructor stores them in final fields that callers
 * reach directly, and getRoot returns that root.
 */
package com.qb.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jinshu.qb.android.R;

/**
 * Binding for the mine screen: its four rows (about us, customer service, feedback, settings) and
 * the VIP tip, open button and open tag.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout mineAboutUsLl;

  @NonNull
  public final LinearLayout mineCustomerServiceLl;

  @NonNull
  public final LinearLayout mineFeedbackLl;

  @NonNull
  public final AppCompatTextView mineOpenTipTv;

  @NonNull
  public final AppCompatTextView mineOpenTv;

  @NonNull
  public final LinearLayout mineSettingLl;

  @NonNull
  public final AppCompatTextView mineVipTipTv;

  /**
   * Arguments are matched by position, not by name: the second goes to mineAboutUsLl, the third to
   * mineCustomerServiceLl, the fourth to mineFeedbackLl, and so on down to the eighth,
   * mineVipTipTv. Keep this order in step with inflate.
   */
  public FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fifthItemLayout, @NonNull LinearLayout fourthItemLayout,
      @NonNull LinearLayout imageView, @NonNull AppCompatTextView textView,
      @NonNull AppCompatTextView textView2, @NonNull LinearLayout thirdItemLayout,
      @NonNull AppCompatTextView thirdTextView) {
    this.rootView = rootView;
    this.mineAboutUsLl = fifthItemLayout;
    this.mineCustomerServiceLl = fourthItemLayout;
    this.mineFeedbackLl = imageView;
    this.mineOpenTipTv = textView;
    this.mineOpenTv = textView2;
    this.mineSettingLl = thirdItemLayout;
    this.mineVipTipTv = thirdTextView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached, and it must be a ConstraintLayout for the
    // cast to succeed.
    View root = inflater.inflate(R.layout.fragment_mine, null, false);
    // The lookups run in the same order as the constructor's parameters, and an id absent from the
    // layout gives null.
    return new FragmentMineBinding((ConstraintLayout) root, root.findViewById(R.id.mineAboutUsLl),
        root.findViewById(R.id.mineCustomerServiceLl), root.findViewById(R.id.mineFeedbackLl),
        root.findViewById(R.id.mineOpenTipTv), root.findViewById(R.id.mineOpenTv),
        root.findViewById(R.id.mineSettingLl), root.findViewById(R.id.mineVipTipTv));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
