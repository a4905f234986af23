/*
 * Wraps the root RelativeLayout of the splash layout so callers can inflate it and get it back
 * through getRoot; no child views are kept.
 */
package com.qb.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jinshu.qb.android.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public ActivitySplashBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the inflated root is returned as is, and the cast
    // throws ClassCastException unless it is a RelativeLayout.
    return new ActivitySplashBinding((RelativeLayout) inflater.inflate(R.layout.activity_splash, null, false));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
