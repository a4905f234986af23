/*
 * inflate builds the home screen's view tree and gathers its root ConstraintLayout plus five
 * children: a MultipleStatusView, a RecyclerView, a top image, a no-network row and a retry text.
 * They are kept in final fields so callers reach them without further lookups, and getRoot returns
 * the root for attaching.
 */
package com.qb.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jinshu.qb.android.R;
import com.qb.camera.widget.MultipleStatusView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MultipleStatusView homeMsv;

  @NonNull
  public final RecyclerView homeRv;

  @NonNull
  public final AppCompatImageView homeTopVipIv;

  @NonNull
  public final LinearLayoutCompat noNetworkLl;

  @NonNull
  public final AppCompatTextView retryTv;

  /**
   * Parameters are matched by position, so their order must match the arguments that inflate
   * passes.
   */
  public FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MultipleStatusView statusView, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatImageView imageView, @NonNull LinearLayoutCompat linearLayout,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.homeMsv = statusView;
    this.homeRv = recyclerView;
    this.homeTopVipIv = imageView;
    this.noNetworkLl = linearLayout;
    this.retryTv = textView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's root unattached to any container,
    // and the caller attaches it.
    View root = inflater.inflate(R.layout.fragment_home, null, false);
    // Each findViewById result is cast to the matching parameter type, and an id absent from the
    // layout yields null.
    return new FragmentHomeBinding((ConstraintLayout) root, root.findViewById(R.id.home_msv),
        root.findViewById(R.id.home_rv), root.findViewById(R.id.homeTopVipIv),
        root.findViewById(R.id.noNetworkLl), root.findViewById(R.id.retryTv));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
