/*
 * Binds the item_exercise_record_data layout, which holds two text views, one for record data and
 * one for its date, inside a ConstraintLayout root. A caller gets an instance from inflate or from
 * bind on an existing root. bind resolves both text views and passes them with the root to the
 * private constructor. The root field and constraintLayoutItemWorkoutExercise are the same view,
 * and a missing text view ends bind with a NullPointerException.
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

public final class ItemExerciseRecordDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Shares its name with the field in ItemExerciseRecordBinding but refers to this layout's own
   * root.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutItemWorkoutExercise;

  @NonNull
  public final AppCompatTextView textViewItemExerciseRecordData;

  @NonNull
  public final AppCompatTextView textViewItemExerciseRecordDataDate;

  private ItemExerciseRecordDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutItemWorkoutExercise,
      @NonNull AppCompatTextView textViewItemExerciseRecordData,
      @NonNull AppCompatTextView textViewItemExerciseRecordDataDate) {
    this.rootView = rootView;
    this.constraintLayoutItemWorkoutExercise = constraintLayoutItemWorkoutExercise;
    this.textViewItemExerciseRecordData = textViewItemExerciseRecordData;
    this.textViewItemExerciseRecordDataDate = textViewItemExerciseRecordDataDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExerciseRecordDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExerciseRecordDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned unattached. When attachToParent is true it is added to parent
    // afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_exercise_record_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExerciseRecordDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens first, so a root of another type throws ClassCastException before either
      // ID is checked.
      ConstraintLayout constraintLayoutItemWorkoutExercise = (ConstraintLayout) rootView;

      id = R.id.textViewItemExerciseRecordData;
      AppCompatTextView textViewItemExerciseRecordData = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemExerciseRecordData == null) {
        break missingId;
      }

      id = R.id.textViewItemExerciseRecordDataDate;
      AppCompatTextView textViewItemExerciseRecordDataDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemExerciseRecordDataDate == null) {
        break missingId;
      }

      return new ItemExerciseRecordDataBinding((ConstraintLayout) rootView,
          constraintLayoutItemWorkoutExercise, textViewItemExerciseRecordData,
          textViewItemExerciseRecordDataDate);
    }
    // If both text views are absent, the message names textViewItemExerciseRecordData, since its
    // lookup runs first and breaks out immediately.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
