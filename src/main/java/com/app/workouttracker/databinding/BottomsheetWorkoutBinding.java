/*
 * Gives typed access to the bottomsheet_workout layout: two MaterialButtons, two
 * AppCompatEditTexts, four AppCompatImageViews, a NestedScrollView, a RecyclerView and two
 * AppCompatTextViews under a ConstraintLayout root. Either inflate overload builds the view tree
 * and passes it to bind, which can also be called on a tree obtained elsewhere. bind looks the
 * twelve children up in a fixed order, stops at the first missing one and throws, so a returned
 * instance never holds a null field.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds references only; this class reads no text and registers no listeners.
 */
public final class BottomsheetWorkoutBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, not just a View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonWorkoutAddExercise;

  @NonNull
  public final MaterialButton buttonWorkoutCancel;

  /**
   * Both text inputs are AppCompatEditText, so their current contents are read through getText on
   * these references.
   */
  @NonNull
  public final AppCompatEditText editTextWorkoutName;

  @NonNull
  public final AppCompatEditText editTextWorkoutNote;

  @NonNull
  public final AppCompatImageView imageViewOptionWorkout;

  @NonNull
  public final AppCompatImageView imageViewRestTimerWorkout;

  @NonNull
  public final AppCompatImageView imageViewWorkoutClose;

  @NonNull
  public final AppCompatImageView imageViewWorkoutFinish;

  /**
   * bind requires the view at this id to be a NestedScrollView, since the lookup result is
   * assigned to this type.
   */
  @NonNull
  public final NestedScrollView nestedScrollCreateTemplate;

  @NonNull
  public final RecyclerView recyclerViewWorkoutExercise;

  @NonNull
  public final AppCompatTextView textViewWorkoutTime;

  @NonNull
  public final AppCompatTextView textViewWorkoutTitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private BottomsheetWorkoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonWorkoutAddExercise,
      @NonNull MaterialButton buttonWorkoutCancel,
      @NonNull AppCompatEditText editTextWorkoutName,
      @NonNull AppCompatEditText editTextWorkoutNote,
      @NonNull AppCompatImageView imageViewOptionWorkout,
      @NonNull AppCompatImageView imageViewRestTimerWorkout,
      @NonNull AppCompatImageView imageViewWorkoutClose,
      @NonNull AppCompatImageView imageViewWorkoutFinish,
      @NonNull NestedScrollView nestedScrollCreateTemplate,
      @NonNull RecyclerView recyclerViewWorkoutExercise,
      @NonNull AppCompatTextView textViewWorkoutTime,
      @NonNull AppCompatTextView textViewWorkoutTitle) {
    this.rootView = rootView;
    this.buttonWorkoutAddExercise = buttonWorkoutAddExercise;
    this.buttonWorkoutCancel = buttonWorkoutCancel;
    this.editTextWorkoutName = editTextWorkoutName;
    this.editTextWorkoutNote = editTextWorkoutNote;
    this.imageViewOptionWorkout = imageViewOptionWorkout;
    this.imageViewRestTimerWorkout = imageViewRestTimerWorkout;
    this.imageViewWorkoutClose = imageViewWorkoutClose;
    this.imageViewWorkoutFinish = imageViewWorkoutFinish;
    this.nestedScrollCreateTemplate = nestedScrollCreateTemplate;
    this.recyclerViewWorkoutExercise = recyclerViewWorkoutExercise;
    this.textViewWorkoutTime = textViewWorkoutTime;
    this.textViewWorkoutTitle = textViewWorkoutTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent; the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater whatever attachToParent is; parent still lets the inflater
    // build layout params, and attaching is done by the addView below, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.bottomsheet_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetWorkoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id first and then looks it up; a null result breaks out of this block,
    // leaving id on the view that was missing.
    missingId: {
      id = R.id.buttonWorkoutAddExercise;
      MaterialButton buttonWorkoutAddExercise = ViewBindings.findChildViewById(rootView, id);
      if (buttonWorkoutAddExercise == null) {
        break missingId;
      }

      id = R.id.buttonWorkoutCancel;
      MaterialButton buttonWorkoutCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonWorkoutCancel == null) {
        break missingId;
      }

      id = R.id.editTextWorkoutName;
      AppCompatEditText editTextWorkoutName = ViewBindings.findChildViewById(rootView, id);
      if (editTextWorkoutName == null) {
        break missingId;
      }

      id = R.id.editTextWorkoutNote;
      AppCompatEditText editTextWorkoutNote = ViewBindings.findChildViewById(rootView, id);
      if (editTextWorkoutNote == null) {
        break missingId;
      }

      id = R.id.imageViewOptionWorkout;
      AppCompatImageView imageViewOptionWorkout = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOptionWorkout == null) {
        break missingId;
      }

      id = R.id.imageViewRestTimerWorkout;
      AppCompatImageView imageViewRestTimerWorkout = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRestTimerWorkout == null) {
        break missingId;
      }

      id = R.id.imageViewWorkoutClose;
      AppCompatImageView imageViewWorkoutClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWorkoutClose == null) {
        break missingId;
      }

      id = R.id.imageViewWorkoutFinish;
      AppCompatImageView imageViewWorkoutFinish = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWorkoutFinish == null) {
        break missingId;
      }

      // Lookup order follows field order, so when several views are missing only the first one in
      // this order is reported.
      id = R.id.nestedScrollCreateTemplate;
      NestedScrollView nestedScrollCreateTemplate = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollCreateTemplate == null) {
        break missingId;
      }

      id = R.id.recyclerViewWorkoutExercise;
      RecyclerView recyclerViewWorkoutExercise = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWorkoutExercise == null) {
        break missingId;
      }

      id = R.id.textViewWorkoutTime;
      AppCompatTextView textViewWorkoutTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewWorkoutTime == null) {
        break missingId;
      }

      id = R.id.textViewWorkoutTitle;
      AppCompatTextView textViewWorkoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewWorkoutTitle == null) {
        break missingId;
      }

      // All twelve children were found; rootView is cast to ConstraintLayout, which throws
      // ClassCastException for any other root type.
      return new BottomsheetWorkoutBinding((ConstraintLayout) rootView,
          buttonWorkoutAddExercise, buttonWorkoutCancel, editTextWorkoutName, editTextWorkoutNote,
          imageViewOptionWorkout, imageViewRestTimerWorkout, imageViewWorkoutClose,
          imageViewWorkoutFinish, nestedScrollCreateTemplate, recyclerViewWorkoutExercise,
          textViewWorkoutTime, textViewWorkoutTitle);
    }
    // The int id is turned into its package:type/entry resource name. Example: with
    // buttonWorkoutAddExercise present and buttonWorkoutCancel absent, the second lookup breaks,
    // id is R.id.buttonWorkoutCancel and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
