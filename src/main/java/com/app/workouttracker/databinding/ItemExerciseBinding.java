/*
 * Gives typed access to the views of the item_exercise layout. Callers either use inflate, which
 * inflates the layout and hands its root to bind, or call bind on a root they already have. bind
 * looks up each required child by ID and passes them to the private constructor. The root must be
 * a ConstraintLayout, and rootView and constraintLayoutItemExercise hold that same object. If any
 * child is absent, bind throws a NullPointerException naming the resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;

public final class ItemExerciseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root once and passes it for both constructor
   * arguments.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutItemExercise;

  @NonNull
  public final AppCompatImageView imageViewItemExercise;

  @NonNull
  public final AppCompatTextView textViewItemExercise;

  @NonNull
  public final AppCompatTextView textViewItemExerciseBody;

  @NonNull
  public final AppCompatTextView textViewItemExerciseSessions;

  private ItemExerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutItemExercise,
      @NonNull AppCompatImageView imageViewItemExercise,
      @NonNull AppCompatTextView textViewItemExercise,
      @NonNull AppCompatTextView textViewItemExerciseBody,
      @NonNull AppCompatTextView textViewItemExerciseSessions) {
    this.rootView = rootView;
    this.constraintLayoutItemExercise = constraintLayoutItemExercise;
    this.imageViewItemExercise = imageViewItemExercise;
    this.textViewItemExercise = textViewItemExercise;
    this.textViewItemExerciseBody = textViewItemExerciseBody;
    this.textViewItemExerciseSessions = textViewItemExerciseSessions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout parameters, while false makes it
    // return the inflated root rather than the parent; attaching is done below instead. With
    // attachToParent true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExerciseBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so after a break the message below names the first view that
    // was not found.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with a ClassCastException, before any
      // lookup.
      ConstraintLayout constraintLayoutItemExercise = (ConstraintLayout) rootView;

      id = R.id.imageViewItemExercise;
      AppCompatImageView imageViewItemExercise = ViewBindings.findChildViewById(rootView, id);
      if (imageViewItemExercise == null) {
        break missingId;
      }

      id = R.id.textViewItemExercise;
      AppCompatTextView textViewItemExercise = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemExercise == null) {
        break missingId;
      }

      id = R.id.textViewItemExerciseBody;
      AppCompatTextView textViewItemExerciseBody = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemExerciseBody == null) {
        break missingId;
      }

      id = R.id.textViewItemExerciseSessions;
      AppCompatTextView textViewItemExerciseSessions = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemExerciseSessions == null) {
        break missingId;
      }

      return new ItemExerciseBinding((ConstraintLayout) rootView, constraintLayoutItemExercise,
          imageViewItemExercise, textViewItemExercise, textViewItemExerciseBody,
          textViewItemExerciseSessions);
    }
    // Reached only via break. The lookups run in a fixed order, so if the image and the body text
    // are both missing, only the image ID is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
