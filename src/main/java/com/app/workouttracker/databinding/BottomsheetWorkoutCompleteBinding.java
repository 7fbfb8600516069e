/*
 * Wraps the bottom-sheet layout for a finished workout and keeps typed references to its five
 * named child views, so callers need no further lookups. Either inflate overload builds the view
 * tree and passes its root to bind. bind finds each child by id in a fixed order and only then
 * calls the private constructor, which makes it the only way to get an instance. If any child is
 * absent, bind throws before any object exists, so a returned binding always has every field set.
 * getRoot exposes the top ConstraintLayout for the caller to display.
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

import nl.dionsegijn.konfetti.xml.KonfettiView;

public final class BottomsheetWorkoutCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewBackWorkoutComplete;

  @NonNull
  public final AppCompatImageView imageViewCompletedWorkoutComplete;

  @NonNull
  public final KonfettiView konfettiViewWorkoutCompleted;

  @NonNull
  public final RecyclerView recyclerViewWorkoutCompleteHistory;

  @NonNull
  public final AppCompatTextView textViewCompletedWorkout;

  private BottomsheetWorkoutCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageViewBackWorkoutComplete,
      @NonNull AppCompatImageView imageViewCompletedWorkoutComplete,
      @NonNull KonfettiView konfettiViewWorkoutCompleted,
      @NonNull RecyclerView recyclerViewWorkoutCompleteHistory,
      @NonNull AppCompatTextView textViewCompletedWorkout) {
    this.rootView = rootView;
    this.imageViewBackWorkoutComplete = imageViewBackWorkoutComplete;
    this.imageViewCompletedWorkoutComplete = imageViewCompletedWorkoutComplete;
    this.konfettiViewWorkoutCompleted = konfettiViewWorkoutCompleted;
    this.recyclerViewWorkoutCompleteHistory = recyclerViewWorkoutCompleteHistory;
    this.textViewCompletedWorkout = textViewCompletedWorkout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetWorkoutCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach are supplied, so the returned root has no parent-built layout params
    // and the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetWorkoutCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The inflater never attaches; the addView below
    // does that instead, so attachToParent true requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.bottomsheet_workout_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetWorkoutCompleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so breaking out leaves id naming the first view
    // not found, and the views after it are never looked up.
    missingId: {
      id = R.id.imageViewBackWorkoutComplete;
      AppCompatImageView imageViewBackWorkoutComplete = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBackWorkoutComplete == null) {
        break missingId;
      }

      id = R.id.imageViewCompletedWorkoutComplete;
      AppCompatImageView imageViewCompletedWorkoutComplete = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCompletedWorkoutComplete == null) {
        break missingId;
      }

      id = R.id.konfettiViewWorkoutCompleted;
      KonfettiView konfettiViewWorkoutCompleted = ViewBindings.findChildViewById(rootView, id);
      if (konfettiViewWorkoutCompleted == null) {
        break missingId;
      }

      id = R.id.recyclerViewWorkoutCompleteHistory;
      RecyclerView recyclerViewWorkoutCompleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWorkoutCompleteHistory == null) {
        break missingId;
      }

      id = R.id.textViewCompletedWorkout;
      AppCompatTextView textViewCompletedWorkout = ViewBindings.findChildViewById(rootView, id);
      if (textViewCompletedWorkout == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new BottomsheetWorkoutCompleteBinding((ConstraintLayout) rootView,
          imageViewBackWorkoutComplete, imageViewCompletedWorkoutComplete,
          konfettiViewWorkoutCompleted, recyclerViewWorkoutCompleteHistory,
          textViewCompletedWorkout);
    }
    // getResourceName turns the numeric id into text of the form package:id/entry. For example, if
    // only the KonfettiView is absent, the message ends in id/konfettiViewWorkoutCompleted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
