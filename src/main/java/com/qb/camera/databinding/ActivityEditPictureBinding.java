/*
 * Binds the edit-picture layout: inflate builds the view tree and passes its root twice, plus
 * fourteen more views found by id, to the constructor. getRoot returns the root as a
 * MultipleStatusView.
 */
package com.qb.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.github.mmin18.widget.RealtimeBlurView;
import com.jinshu.qb.android.R;
import com.luck.picture.lib.photoview.PhotoView;
import com.qb.camera.widget.MultipleStatusView;

/**
 * The root is a MultipleStatusView (edit_pic_msv), held again as multipleStatusView. The
 * constructor order must match the field order of sixteen views.
 */
public final class ActivityEditPictureBinding implements ViewBinding {
  @NonNull
  public final MultipleStatusView rootView;

  @NonNull
  public final AppCompatImageView backHomeIv;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final RealtimeBlurView blurView;

  /**
   * Same object as rootView, so a change made through either field affects the one root view.
   */
  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final FrameLayout featureSelectFl;

  @NonNull
  public final AppCompatImageView loadIv;

  @NonNull
  public final LinearLayout loadLl;

  @NonNull
  public final ProgressBar loadProgressBar;

  @NonNull
  public final AppCompatTextView loadProgressTv;

  @NonNull
  public final PhotoView previewIv;

  @NonNull
  public final AppCompatImageView repealBtn;

  @NonNull
  public final AppCompatImageView saveBtn;

  @NonNull
  public final AppCompatTextView saveTv;

  @NonNull
  public final AppCompatImageView scanIv;

  @NonNull
  public final AppCompatImageView showOriginalIv;

  /**
   * Seven parameters share the type AppCompatImageView. Swapping two of them in a call still
   * compiles and binds the wrong view to each field.
   */
  public ActivityEditPictureBinding(@NonNull MultipleStatusView rootView,
      @NonNull AppCompatImageView backHomeIv, @NonNull AppCompatImageView backIv,
      @NonNull RealtimeBlurView blurView, @NonNull MultipleStatusView multipleStatusView,
      @NonNull FrameLayout featureSelectFl, @NonNull AppCompatImageView loadIv,
      @NonNull LinearLayout loadLl, @NonNull ProgressBar loadProgressBar,
      @NonNull AppCompatTextView loadProgressTv, @NonNull PhotoView previewIv,
      @NonNull AppCompatImageView repealBtn, @NonNull AppCompatImageView saveBtn,
      @NonNull AppCompatTextView saveTv, @NonNull AppCompatImageView scanIv,
      @NonNull AppCompatImageView showOriginalIv) {
    this.rootView = rootView;
    this.backHomeIv = backHomeIv;
    this.backIv = backIv;
    this.blurView = blurView;
    this.multipleStatusView = multipleStatusView;
    this.featureSelectFl = featureSelectFl;
    this.loadIv = loadIv;
    this.loadLl = loadLl;
    this.loadProgressBar = loadProgressBar;
    this.loadProgressTv = loadProgressTv;
    this.previewIv = previewIv;
    this.repealBtn = repealBtn;
    this.saveBtn = saveBtn;
    this.saveTv = saveTv;
    this.scanIv = scanIv;
    this.showOriginalIv = showOriginalIv;
  }

  @NonNull
  public static ActivityEditPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached. The layout root must be a MultipleStatusView or
    // the casts throw ClassCastException.
    View root = inflater.inflate(R.layout.activity_edit_picture, null, false);
    // Views are passed in field order, with the root cast again in fifth place. An id missing from
    // the layout yields null, and a view of another type throws ClassCastException at this call.
    return new ActivityEditPictureBinding((MultipleStatusView) root, root.findViewById(R.id.back_home_iv),
        root.findViewById(R.id.back_iv), root.findViewById(R.id.blur_view), (MultipleStatusView) root,
        root.findViewById(R.id.feature_select_fl), root.findViewById(R.id.load_iv), root.findViewById(R.id.load_ll),
        root.findViewById(R.id.load_progress_bar), root.findViewById(R.id.load_progress_tv),
        root.findViewById(R.id.preview_iv), root.findViewById(R.id.repeal_btn), root.findViewById(R.id.save_btn),
        root.findViewById(R.id.save_tv), root.findViewById(R.id.scan_iv), root.findViewById(R.id.show_original_iv));
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the MultipleStatusView root, which is the same object as multipleStatusView.
    return rootView;
  }
}
