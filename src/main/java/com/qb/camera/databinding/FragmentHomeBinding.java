package com.qb.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qb.camera.widget.MultipleStatusView;

/**
 * Binding for the home screen, grouping the status view, the list and header widgets under one
 * ConstraintLayout root.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MultipleStatusView statusView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayoutCompat linearLayout;

  @NonNull
  public final AppCompatTextView textView;

  /**
   * Stores each view as passed, without lookup or checking; the caller resolves them from the
   * inflated layout first.
   */
  public FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MultipleStatusView statusView, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatImageView imageView, @NonNull LinearLayoutCompat linearLayout,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.statusView = statusView;
    this.recyclerView = recyclerView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
