/*
 * Implements ViewBinding with no fields; getRoot always returns null, so no view is bound.
 */
package com.qb.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutSavePictureResultHeaderBinding implements ViewBinding {
  @Override
  @NonNull
  public final View getRoot() {
    return null;
  }
}
