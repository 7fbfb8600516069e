/*
 * Maps the bottomsheet_measure_body layout onto three required views: a back image, a RecyclerView
 * and a title text. inflate builds the tree and passes the root to bind. bind looks up the three
 * views in order and either returns the binding or throws, naming the first one that is missing.
 */
package com.app.workouttracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;

/**
 * Holds only view references, fixed when it is constructed, and keeps no state of its own.
 */
public final class BottomsheetMeasureBodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewBackMeasureBody;

  @NonNull
  public final RecyclerView recyclerViewMeasureBody;

  @NonNull
  public final AppCompatTextView textViewMeasureBodyTitle;

  private BottomsheetMeasureBodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageViewBackMeasureBody,
      @NonNull RecyclerView recyclerViewMeasureBody,
      @NonNull AppCompatTextView textViewMeasureBodyTitle) {
    this.rootView = rootView;
    this.imageViewBackMeasureBody = imageViewBackMeasureBody;
    this.recyclerViewMeasureBody = recyclerViewMeasureBody;
    this.textViewMeasureBodyTitle = textViewMeasureBodyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetMeasureBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetMeasureBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given, so the inflater returns the layout root that
    // bind expects; parent only supplies LayoutParams and, if asked, receives the view below.
    View root = inflater.inflate(R.layout.bottomsheet_measure_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetMeasureBodyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The block is left at the first failure, so a missing recyclerViewMeasureBody is reported
    // only when imageViewBackMeasureBody was found first.
    missingId: {
      id = R.id.imageViewBackMeasureBody;
      AppCompatImageView imageViewBackMeasureBody = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBackMeasureBody == null) {
        break missingId;
      }

      id = R.id.recyclerViewMeasureBody;
      RecyclerView recyclerViewMeasureBody = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMeasureBody == null) {
        break missingId;
      }

      id = R.id.textViewMeasureBodyTitle;
      AppCompatTextView textViewMeasureBodyTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeasureBodyTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, or the cast throws ClassCastException.
      return new BottomsheetMeasureBodyBinding((ConstraintLayout) rootView,
          imageViewBackMeasureBody, recyclerViewMeasureBody, textViewMeasureBodyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
