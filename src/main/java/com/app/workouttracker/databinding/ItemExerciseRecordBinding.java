/*
 * Binds the item_exercise_record layout, made of a name text view and a nested RecyclerView under
 * a ConstraintLayout root. inflate turns the layout into views and calls bind. bind resolves both
 * children by ID in declaration order and returns an instance holding them, or throws a
 * NullPointerException naming the first absent ID. The root is reachable through getRoot and
 * constraintLayoutItemWorkoutExercise, which are one object.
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

public final class ItemExerciseRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutItemWorkoutExercise;

  /**
   * Located but not configured; this class assigns no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerViewItemExerciseRecord;

  @NonNull
  public final AppCompatTextView textViewItemExerciseRecordName;

  private ItemExerciseRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutItemWorkoutExercise,
      @NonNull RecyclerView recyclerViewItemExerciseRecord,
      @NonNull AppCompatTextView textViewItemExerciseRecordName) {
    this.rootView = rootView;
    this.constraintLayoutItemWorkoutExercise = constraintLayoutItemWorkoutExercise;
    this.recyclerViewItemExerciseRecord = recyclerViewItemExerciseRecord;
    this.textViewItemExerciseRecordName = textViewItemExerciseRecordName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExerciseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root without a parent and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExerciseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_exercise_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExerciseRecordBinding bind(@NonNull View rootView) {
    // Set before each lookup. If the RecyclerView is found but the name view is not, it holds
    // R.id.textViewItemExerciseRecordName when the block is left.
    int id;
    missingId: {
      ConstraintLayout constraintLayoutItemWorkoutExercise = (ConstraintLayout) rootView;

      id = R.id.recyclerViewItemExerciseRecord;
      RecyclerView recyclerViewItemExerciseRecord = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItemExerciseRecord == null) {
        break missingId;
      }

      id = R.id.textViewItemExerciseRecordName;
      AppCompatTextView textViewItemExerciseRecordName = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemExerciseRecordName == null) {
        break missingId;
      }

      return new ItemExerciseRecordBinding((ConstraintLayout) rootView,
          constraintLayoutItemWorkoutExercise, recyclerViewItemExerciseRecord,
          textViewItemExerciseRecordName);
    }
    // Resolves the int ID to its resource name for the message; the throw below is the only way
    // out when a lookup returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
