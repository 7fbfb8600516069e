/*
 * Binds the item_exercise_history layout, whose children are a nested RecyclerView plus date, name
 * and performed-sets text views. inflate builds the tree from the layout resource and delegates to
 * bind. bind checks every required child in turn and only then constructs the object, so a
 * returned binding never holds a null child view. The root view is both returned by getRoot and
 * stored as constraintLayoutItemExerciseHistory.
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

public final class ItemExerciseHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutItemExerciseHistory;

  /**
   * Nested list inside each item; this class only locates it and assigns no adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView recyclerViewItemExerciseHistorySets;

  @NonNull
  public final AppCompatTextView textViewItemExerciseHistoryDate;

  @NonNull
  public final AppCompatTextView textViewItemExerciseHistoryName;

  @NonNull
  public final AppCompatTextView textViewItemExerciseHistorySetPerformed;

  /**
   * Private: instances come only from bind, which has already checked every child argument for
   * null.
   */
  private ItemExerciseHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutItemExerciseHistory,
      @NonNull RecyclerView recyclerViewItemExerciseHistorySets,
      @NonNull AppCompatTextView textViewItemExerciseHistoryDate,
      @NonNull AppCompatTextView textViewItemExerciseHistoryName,
      @NonNull AppCompatTextView textViewItemExerciseHistorySetPerformed) {
    this.rootView = rootView;
    this.constraintLayoutItemExerciseHistory = constraintLayoutItemExerciseHistory;
    this.recyclerViewItemExerciseHistorySets = recyclerViewItemExerciseHistorySets;
    this.textViewItemExerciseHistoryDate = textViewItemExerciseHistoryDate;
    this.textViewItemExerciseHistoryName = textViewItemExerciseHistoryName;
    this.textViewItemExerciseHistorySetPerformed = textViewItemExerciseHistorySetPerformed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExerciseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExerciseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent for layout-parameter resolution but is told not to attach,
    // so root is the layout's own root view. Attachment, when asked for, happens through addView.
    View root = inflater.inflate(R.layout.item_exercise_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExerciseHistoryBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and can be used for
    // the error message.
    int id;
    missingId: {
      // No lookup is needed for this field: it is the root itself, cast to ConstraintLayout.
      ConstraintLayout constraintLayoutItemExerciseHistory = (ConstraintLayout) rootView;

      // The RecyclerView is checked first; if it and the date view were both missing, the
      // exception names only the RecyclerView ID.
      id = R.id.recyclerViewItemExerciseHistorySets;
      RecyclerView recyclerViewItemExerciseHistorySets = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItemExerciseHistorySets == null) {
        break missingId;
      }

      id = R.id.textViewItemExerciseHistoryDate;
      AppCompatTextView textViewItemExerciseHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemExerciseHistoryDate == null) {
        break missingId;
      }

      id = R.id.textViewItemExerciseHistoryName;
      AppCompatTextView textViewItemExerciseHistoryName = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemExerciseHistoryName == null) {
        break missingId;
      }

      id = R.id.textViewItemExerciseHistorySetPerformed;
      AppCompatTextView textViewItemExerciseHistorySetPerformed = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemExerciseHistorySetPerformed == null) {
        break missingId;
      }

      return new ItemExerciseHistoryBinding((ConstraintLayout) rootView,
          constraintLayoutItemExerciseHistory, recyclerViewItemExerciseHistorySets,
          textViewItemExerciseHistoryDate, textViewItemExerciseHistoryName,
          textViewItemExerciseHistorySetPerformed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required ID; the exception type is NullPointerException even
    // though no null dereference occurred.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
