/*
 * Keeps a public, non-final ConstraintLayout root that is null until a caller assigns it; getRoot
 * returns whatever it holds then.
 */
package com.qb.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutHomeBannerBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
