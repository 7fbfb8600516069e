/*
 * Holds the views of the item_workout_exercise layout: an add-set button, a note field, two image
 * views, a nested RecyclerView and five text views, together with the ConstraintLayout root.
 * inflate makes the tree and attaches it only on request. bind checks the ten required children in
 * a fixed order before building the holder, which does not change afterward. Here the root cast
 * comes after the first lookup, which changes which failure a malformed layout shows first.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;
import com.google.android.material.button.MaterialButton;

public final class ItemWorkoutExerciseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonItemWorkoutAddSet;

  /**
   * An alias of rootView: bind assigns the same cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutItemWorkoutExercise;

  /**
   * Only exposed; this class sets no text, listener or input type on the note field.
   */
  @NonNull
  public final AppCompatEditText editTextItemWorkoutExerciseNote;

  @NonNull
  public final AppCompatImageView imageViewDoneItemWorkoutExercise;

  @NonNull
  public final AppCompatImageView imageViewOptionItemWorkoutExercise;

  /**
   * Found but not configured; the adapter and layout manager are the caller's to set.
   */
  @NonNull
  public final RecyclerView recyclerViewItemWorkoutExerciseSet;

  @NonNull
  public final AppCompatTextView textViewItemWorkoutExerciseName;

  @NonNull
  public final AppCompatTextView textViewItemWorkoutExercisePrevious;

  @NonNull
  public final AppCompatTextView textViewItemWorkoutExerciseSet;

  @NonNull
  public final AppCompatTextView textViewItemWorkoutExerciseVal1;

  @NonNull
  public final AppCompatTextView textViewItemWorkoutExerciseVal2;

  private ItemWorkoutExerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonItemWorkoutAddSet,
      @NonNull ConstraintLayout constraintLayoutItemWorkoutExercise,
      @NonNull AppCompatEditText editTextItemWorkoutExerciseNote,
      @NonNull AppCompatImageView imageViewDoneItemWorkoutExercise,
      @NonNull AppCompatImageView imageViewOptionItemWorkoutExercise,
      @NonNull RecyclerView recyclerViewItemWorkoutExerciseSet,
      @NonNull AppCompatTextView textViewItemWorkoutExerciseName,
      @NonNull AppCompatTextView textViewItemWorkoutExercisePrevious,
      @NonNull AppCompatTextView textViewItemWorkoutExerciseSet,
      @NonNull AppCompatTextView textViewItemWorkoutExerciseVal1,
      @NonNull AppCompatTextView textViewItemWorkoutExerciseVal2) {
    this.rootView = rootView;
    this.buttonItemWorkoutAddSet = buttonItemWorkoutAddSet;
    this.constraintLayoutItemWorkoutExercise = constraintLayoutItemWorkoutExercise;
    this.editTextItemWorkoutExerciseNote = editTextItemWorkoutExerciseNote;
    this.imageViewDoneItemWorkoutExercise = imageViewDoneItemWorkoutExercise;
    this.imageViewOptionItemWorkoutExercise = imageViewOptionItemWorkoutExercise;
    this.recyclerViewItemWorkoutExerciseSet = recyclerViewItemWorkoutExerciseSet;
    this.textViewItemWorkoutExerciseName = textViewItemWorkoutExerciseName;
    this.textViewItemWorkoutExercisePrevious = textViewItemWorkoutExercisePrevious;
    this.textViewItemWorkoutExerciseSet = textViewItemWorkoutExerciseSet;
    this.textViewItemWorkoutExerciseVal1 = textViewItemWorkoutExerciseVal1;
    this.textViewItemWorkoutExerciseVal2 = textViewItemWorkoutExerciseVal2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the item no parent, so its root layout_ attributes are dropped until it is added
    // somewhere with its own LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. attachToRoot stays false so that the returned view is
    // the item rather than the parent, and that view is what bind receives.
    View root = inflater.inflate(R.layout.item_workout_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutExerciseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is looked up before the root is cast. If the button is missing and the root
      // type is also wrong, the error names the button. A root that is not a ViewGroup makes
      // findChildViewById return null and also lands on the missing-id path.
      id = R.id.buttonItemWorkoutAddSet;
      MaterialButton buttonItemWorkoutAddSet = ViewBindings.findChildViewById(rootView, id);
      if (buttonItemWorkoutAddSet == null) {
        break missingId;
      }

      // From here on, a root that is a ViewGroup but not a ConstraintLayout throws
      // ClassCastException instead of the missing-view message.
      ConstraintLayout constraintLayoutItemWorkoutExercise = (ConstraintLayout) rootView;

      id = R.id.editTextItemWorkoutExerciseNote;
      AppCompatEditText editTextItemWorkoutExerciseNote = ViewBindings.findChildViewById(rootView, id);
      if (editTextItemWorkoutExerciseNote == null) {
        break missingId;
      }

      id = R.id.imageViewDoneItemWorkoutExercise;
      AppCompatImageView imageViewDoneItemWorkoutExercise = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDoneItemWorkoutExercise == null) {
        break missingId;
      }

      id = R.id.imageViewOptionItemWorkoutExercise;
      AppCompatImageView imageViewOptionItemWorkoutExercise = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOptionItemWorkoutExercise == null) {
        break missingId;
      }

      // The RecyclerView is matched by id only among the root's descendants; if an id repeats, the
      // first match in child order wins.
      id = R.id.recyclerViewItemWorkoutExerciseSet;
      RecyclerView recyclerViewItemWorkoutExerciseSet = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItemWorkoutExerciseSet == null) {
        break missingId;
      }

      id = R.id.textViewItemWorkoutExerciseName;
      AppCompatTextView textViewItemWorkoutExerciseName = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemWorkoutExerciseName == null) {
        break missingId;
      }

      id = R.id.textViewItemWorkoutExercisePrevious;
      AppCompatTextView textViewItemWorkoutExercisePrevious = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemWorkoutExercisePrevious == null) {
        break missingId;
      }

      id = R.id.textViewItemWorkoutExerciseSet;
      AppCompatTextView textViewItemWorkoutExerciseSet = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemWorkoutExerciseSet == null) {
        break missingId;
      }

      // The two value text views have separate ids checked one after the other, so a layout
      // lacking both reports only Val1.
      id = R.id.textViewItemWorkoutExerciseVal1;
      AppCompatTextView textViewItemWorkoutExerciseVal1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemWorkoutExerciseVal1 == null) {
        break missingId;
      }

      id = R.id.textViewItemWorkoutExerciseVal2;
      AppCompatTextView textViewItemWorkoutExerciseVal2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemWorkoutExerciseVal2 == null) {
        break missingId;
      }

      return new ItemWorkoutExerciseBinding((ConstraintLayout) rootView, buttonItemWorkoutAddSet,
          constraintLayoutItemWorkoutExercise, editTextItemWorkoutExerciseNote,
          imageViewDoneItemWorkoutExercise, imageViewOptionItemWorkoutExercise,
          recyclerViewItemWorkoutExerciseSet, textViewItemWorkoutExerciseName,
          textViewItemWorkoutExercisePrevious, textViewItemWorkoutExerciseSet,
          textViewItemWorkoutExerciseVal1, textViewItemWorkoutExerciseVal2);
    }
    // id still holds the identifier whose lookup failed, because each check assigns it just before
    // searching; getResourceName turns it into the package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
