/*
 * Binds the item_exercise_set layout: two editable value fields, a done icon, a set-number label
 * and a previous-value label under a ConstraintLayout root. inflate inflates the layout and passes
 * the root to bind. bind looks up the five children in order, leaving the labeled block on the
 * first miss, and otherwise builds the instance with every field set. The root is exposed both by
 * getRoot and by constraintLayoutItemExerciseSet, which are the same view.
 */
package com.app.workouttracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;

public final class ItemExerciseSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutItemExerciseSet;

  /**
   * Editable text view; the binding only holds the reference and adds no listeners or text.
   */
  @NonNull
  public final AppCompatEditText editTextItemExerciseSetVal1;

  @NonNull
  public final AppCompatEditText editTextItemExerciseSetVal2;

  @NonNull
  public final AppCompatImageView imageViewDoneItemExerciseSet;

  @NonNull
  public final AppCompatTextView textViewItemExerciseSetNumber;

  @NonNull
  public final AppCompatTextView textViewItemExerciseSetPrevious;

  /**
   * Private, so every instance goes through bind, and all five looked-up views have already been
   * checked for null.
   */
  private ItemExerciseSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutItemExerciseSet,
      @NonNull AppCompatEditText editTextItemExerciseSetVal1,
      @NonNull AppCompatEditText editTextItemExerciseSetVal2,
      @NonNull AppCompatImageView imageViewDoneItemExerciseSet,
      @NonNull AppCompatTextView textViewItemExerciseSetNumber,
      @NonNull AppCompatTextView textViewItemExerciseSetPrevious) {
    this.rootView = rootView;
    this.constraintLayoutItemExerciseSet = constraintLayoutItemExerciseSet;
    this.editTextItemExerciseSetVal1 = editTextItemExerciseSetVal1;
    this.editTextItemExerciseSetVal2 = editTextItemExerciseSetVal2;
    this.imageViewDoneItemExerciseSet = imageViewDoneItemExerciseSet;
    this.textViewItemExerciseSetNumber = textViewItemExerciseSetNumber;
    this.textViewItemExerciseSetPrevious = textViewItemExerciseSetPrevious;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExerciseSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root gets no container-specific
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExerciseSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout parameters here; the false argument keeps the
    // returned view the layout root instead of the parent.
    View root = inflater.inflate(R.layout.item_exercise_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExerciseSetBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup. With five lookups, a failure at the third leaves it as
    // R.id.imageViewDoneItemExerciseSet for the message.
    int id;
    missingId: {
      ConstraintLayout constraintLayoutItemExerciseSet = (ConstraintLayout) rootView;

      id = R.id.editTextItemExerciseSetVal1;
      AppCompatEditText editTextItemExerciseSetVal1 = ViewBindings.findChildViewById(rootView, id);
      if (editTextItemExerciseSetVal1 == null) {
        break missingId;
      }

      id = R.id.editTextItemExerciseSetVal2;
      AppCompatEditText editTextItemExerciseSetVal2 = ViewBindings.findChildViewById(rootView, id);
      if (editTextItemExerciseSetVal2 == null) {
        break missingId;
      }

      id = R.id.imageViewDoneItemExerciseSet;
      AppCompatImageView imageViewDoneItemExerciseSet = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDoneItemExerciseSet == null) {
        break missingId;
      }

      id = R.id.textViewItemExerciseSetNumber;
      AppCompatTextView textViewItemExerciseSetNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemExerciseSetNumber == null) {
        break missingId;
      }

      id = R.id.textViewItemExerciseSetPrevious;
      AppCompatTextView textViewItemExerciseSetPrevious = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemExerciseSetPrevious == null) {
        break missingId;
      }

      return new ItemExerciseSetBinding((ConstraintLayout) rootView,
          constraintLayoutItemExerciseSet, editTextItemExerciseSetVal1,
          editTextItemExerciseSetVal2, imageViewDoneItemExerciseSet,
          textViewItemExerciseSetNumber, textViewItemExerciseSetPrevious);
    }
    // Runs only when a break leaves the block; a successful bind returns inside it and never
    // reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout must contain all five IDs; any layout lacking one fails here rather than
    // returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
