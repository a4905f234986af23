/*
 * Binds the account cancel layout, whose root is a LinearLayoutCompat, together with one text
 * view. inflate builds the tree and both views are stored in final fields.
 */
package com.qb.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.jinshu.qb.android.R;

public final class ActivityAccountCancelBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView accountCancelContentTv;

  public ActivityAccountCancelBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.accountCancelContentTv = textView;
  }

  @NonNull
  public static ActivityAccountCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so nothing is attached until the caller adds getRoot(). The cast
    // throws if the layout root is of another type.
    View root = inflater.inflate(R.layout.activity_account_cancel, null, false);
    return new ActivityAccountCancelBinding((LinearLayoutCompat) root,
        root.findViewById(R.id.accountCancelContentTv));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
