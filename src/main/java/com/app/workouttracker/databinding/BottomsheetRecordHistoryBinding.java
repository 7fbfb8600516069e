/*
 * Gives typed access to the views of the bottomsheet_record_history layout: an AppCompatImageView,
 * a RecyclerView and an AppCompatTextView under a ConstraintLayout root. Both inflate overloads
 * build the view tree and pass it to bind, which is also the entry point for a tree inflated
 * elsewhere. bind looks up each child by id in a fixed order and builds an instance only when all
 * three exist, so every public field is non-null once an object is returned.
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

public final class BottomsheetRecordHistoryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewBackExerciseRecordHistory;

  @NonNull
  public final RecyclerView recyclerViewRecordHistory;

  @NonNull
  public final AppCompatTextView textViewExerciseRecordHistoryTitle;

  private BottomsheetRecordHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageViewBackExerciseRecordHistory,
      @NonNull RecyclerView recyclerViewRecordHistory,
      @NonNull AppCompatTextView textViewExerciseRecordHistoryTitle) {
    this.rootView = rootView;
    this.imageViewBackExerciseRecordHistory = imageViewBackExerciseRecordHistory;
    this.recyclerViewRecordHistory = recyclerViewRecordHistory;
    this.textViewExerciseRecordHistoryTitle = textViewExerciseRecordHistoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetRecordHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated with no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetRecordHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent is passed only so it can supply layout params, and
    // attaching happens through the addView below, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bottomsheet_record_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetRecordHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that was not
    // found.
    missingId: {
      id = R.id.imageViewBackExerciseRecordHistory;
      AppCompatImageView imageViewBackExerciseRecordHistory = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBackExerciseRecordHistory == null) {
        break missingId;
      }

      id = R.id.recyclerViewRecordHistory;
      RecyclerView recyclerViewRecordHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRecordHistory == null) {
        break missingId;
      }

      id = R.id.textViewExerciseRecordHistoryTitle;
      AppCompatTextView textViewExerciseRecordHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseRecordHistoryTitle == null) {
        break missingId;
      }

      return new BottomsheetRecordHistoryBinding((ConstraintLayout) rootView,
          imageViewBackExerciseRecordHistory, recyclerViewRecordHistory,
          textViewExerciseRecordHistoryTitle);
    }
    // Example: if only the title view is absent, the first two checks pass, id is
    // R.id.textViewExerciseRecordHistoryTitle, and the message ends with that id's
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
