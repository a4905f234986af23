/*
 * Binds a layout whose LinearLayout root holds one WebView. inflate builds it and getRoot returns
 * the root.
 */
package com.qb.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jinshu.qb.android.R;

public final class ActivityHtmlWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WebView webView;

  public ActivityHtmlWebBinding(@NonNull LinearLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @NonNull
  public static ActivityHtmlWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached. The root must be a LinearLayout, and the webView
    // id must exist, since findViewById returns null otherwise.
    View root = inflater.inflate(R.layout.activity_html_web, null, false);
    return new ActivityHtmlWebBinding((LinearLayout) root, root.findViewById(R.id.webView));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
