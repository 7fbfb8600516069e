/*
 * Binds one exercise line of the history list, a name text and a best-set text, to typed fields;
 * inflate builds the tree, and bind checks both children before the private constructor keeps
 * them.
 */
package com.app.workouttracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;

/**
 * The text views are public and final, so callers set their content directly but cannot replace
 * the views.
 */
public final class ItemHistoryExercisesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textViewItemHistoryExercisesBestSet;

  @NonNull
  public final AppCompatTextView textViewItemHistoryExercisesSetName;

  private ItemHistoryExercisesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textViewItemHistoryExercisesBestSet,
      @NonNull AppCompatTextView textViewItemHistoryExercisesSetName) {
    this.rootView = rootView;
    this.textViewItemHistoryExercisesBestSet = textViewItemHistoryExercisesBestSet;
    this.textViewItemHistoryExercisesSetName = textViewItemHistoryExercisesSetName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryExercisesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryExercisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the layout params here; the view is attached below, so the
    // returned root is the row itself.
    View root = inflater.inflate(R.layout.item_history_exercises, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryExercisesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // BestSet is looked up before SetName, so a row missing both reports the best-set id.
    missingId: {
      id = R.id.textViewItemHistoryExercisesBestSet;
      AppCompatTextView textViewItemHistoryExercisesBestSet = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemHistoryExercisesBestSet == null) {
        break missingId;
      }

      id = R.id.textViewItemHistoryExercisesSetName;
      AppCompatTextView textViewItemHistoryExercisesSetName = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemHistoryExercisesSetName == null) {
        break missingId;
      }

      return new ItemHistoryExercisesBinding((ConstraintLayout) rootView,
          textViewItemHistoryExercisesBestSet, textViewItemHistoryExercisesSetName);
    }
    // getResourceName turns the failed numeric id into its readable name; the message names one
    // view even when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
