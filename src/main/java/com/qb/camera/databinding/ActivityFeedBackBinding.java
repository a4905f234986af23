/*
 * Binds the feedback layout: a RelativeLayout root with two edit texts and a submit text view,
 * built by inflate and stored in final fields.
 */
package com.qb.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.jinshu.qb.android.R;

public final class ActivityFeedBackBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText feedbackContentEt;

  @NonNull
  public final AppCompatEditText feedbackPhoneEt;

  @NonNull
  public final TextView submitTv;

  /**
   * editText1 becomes the content field and editText2 the phone field. Both share a type, so
   * passing them swapped compiles but binds each to the other.
   */
  public ActivityFeedBackBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText editText1, @NonNull AppCompatEditText editText2,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.feedbackContentEt = editText1;
    this.feedbackPhoneEt = editText2;
    this.submitTv = textView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller adds getRoot(). The root must be a
    // RelativeLayout.
    View root = inflater.inflate(R.layout.activity_feed_back, null, false);
    return new ActivityFeedBackBinding((RelativeLayout) root, root.findViewById(R.id.feedbackContentEt),
        root.findViewById(R.id.feedbackPhoneEt), root.findViewById(R.id.submitTv));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
