/*
 * Binds the exercise block of a history detail, an exercise name text and a nested list of its
 * sets, to typed fields. inflate builds the tree and calls bind, which finds both children and
 * fails on the first one missing; bind alone suits a view inflated elsewhere.
 */
package com.app.workouttracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;

/**
 * No separate field names the root, so it is reachable only through getRoot.
 */
public final class ItemHistoryDetailExercisesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewItemHistoryDetailExercisesSets;

  @NonNull
  public final AppCompatTextView textViewItemHistoryDetailExerciseName;

  private ItemHistoryDetailExercisesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewItemHistoryDetailExercisesSets,
      @NonNull AppCompatTextView textViewItemHistoryDetailExerciseName) {
    this.rootView = rootView;
    this.recyclerViewItemHistoryDetailExercisesSets = recyclerViewItemHistoryDetailExercisesSets;
    this.textViewItemHistoryDetailExerciseName = textViewItemHistoryDetailExerciseName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryDetailExercisesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryDetailExercisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, which
    // bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_history_detail_exercises, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryDetailExercisesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The sets list is checked first, so when both children are absent the error names
    // recyclerViewItemHistoryDetailExercisesSets.
    missingId: {
      id = R.id.recyclerViewItemHistoryDetailExercisesSets;
      RecyclerView recyclerViewItemHistoryDetailExercisesSets = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItemHistoryDetailExercisesSets == null) {
        break missingId;
      }

      id = R.id.textViewItemHistoryDetailExerciseName;
      AppCompatTextView textViewItemHistoryDetailExerciseName = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemHistoryDetailExerciseName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout; here it runs
      // only after both lookups pass.
      return new ItemHistoryDetailExercisesBinding((ConstraintLayout) rootView,
          recyclerViewItemHistoryDetailExercisesSets, textViewItemHistoryDetailExerciseName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
