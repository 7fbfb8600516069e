/*
 * Wraps the item_template_exercise layout, which holds two image views and two text views under a
 * ConstraintLayout root, in one holder that does not change after construction. The constructor is
 * private, so instances come only from inflate or bind. Because inflate delegates to bind, every
 * instance has passed the same presence checks. Callers keep the returned object and read its
 * public fields instead of searching the tree again.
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

public final class ItemTemplateExerciseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is not a separate child: it is the root cast to ConstraintLayout, so it and getRoot refer
   * to the same view.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutItemTemplateExercise;

  @NonNull
  public final AppCompatImageView imageViewInfoItemTemplateExercise;

  @NonNull
  public final AppCompatImageView imageViewItemTemplateExercise;

  @NonNull
  public final AppCompatTextView textViewItemTemplateExerciseBody;

  @NonNull
  public final AppCompatTextView textViewItemTemplateExerciseName;

  private ItemTemplateExerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutItemTemplateExercise,
      @NonNull AppCompatImageView imageViewInfoItemTemplateExercise,
      @NonNull AppCompatImageView imageViewItemTemplateExercise,
      @NonNull AppCompatTextView textViewItemTemplateExerciseBody,
      @NonNull AppCompatTextView textViewItemTemplateExerciseName) {
    this.rootView = rootView;
    this.constraintLayoutItemTemplateExercise = constraintLayoutItemTemplateExercise;
    this.imageViewInfoItemTemplateExercise = imageViewInfoItemTemplateExercise;
    this.imageViewItemTemplateExercise = imageViewItemTemplateExercise;
    this.textViewItemTemplateExerciseBody = textViewItemTemplateExerciseBody;
    this.textViewItemTemplateExerciseName = textViewItemTemplateExerciseName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience form for callers with no parent at hand; the item is neither attached nor
    // given LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_template_exercise, parent, false);
    // Attaching here, rather than inside inflater.inflate, keeps root pointing at the item, which
    // bind needs. A null parent with attachToParent true fails on addView with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateExerciseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout constraintLayoutItemTemplateExercise = (ConstraintLayout) rootView;

      // findChildViewById searches the root's children and their descendants but never the root
      // itself, which is why the root's own view is taken by casting rather than by lookup.
      id = R.id.imageViewInfoItemTemplateExercise;
      AppCompatImageView imageViewInfoItemTemplateExercise = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInfoItemTemplateExercise == null) {
        break missingId;
      }

      // The generic call casts the found view to the declared type. A view of another class under
      // this id therefore throws ClassCastException rather than breaking to missingId.
      id = R.id.imageViewItemTemplateExercise;
      AppCompatImageView imageViewItemTemplateExercise = ViewBindings.findChildViewById(rootView, id);
      if (imageViewItemTemplateExercise == null) {
        break missingId;
      }

      id = R.id.textViewItemTemplateExerciseBody;
      AppCompatTextView textViewItemTemplateExerciseBody = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemTemplateExerciseBody == null) {
        break missingId;
      }

      id = R.id.textViewItemTemplateExerciseName;
      AppCompatTextView textViewItemTemplateExerciseName = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemTemplateExerciseName == null) {
        break missingId;
      }

      return new ItemTemplateExerciseBinding((ConstraintLayout) rootView,
          constraintLayoutItemTemplateExercise, imageViewInfoItemTemplateExercise,
          imageViewItemTemplateExercise, textViewItemTemplateExerciseBody,
          textViewItemTemplateExerciseName);
    }
    // A missing view is reported as a NullPointerException carrying the resource name. For
    // example, when the body text view is absent, the message ends in
    // id/textViewItemTemplateExerciseBody.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
