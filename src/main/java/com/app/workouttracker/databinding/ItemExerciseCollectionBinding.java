/*
 * Binds the item_exercise_collection layout. inflate creates the view tree, and bind resolves the
 * shaped image and the two text views by ID, returning an instance whose public final fields
 * reference them. The root must be a ConstraintLayout and is exposed both through getRoot and
 * through constraintLayoutItemHistory, which refer to the same view. bind fails with a
 * NullPointerException naming the first child that cannot be found.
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
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemExerciseCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutItemHistory;

  /**
   * A ShapeableImageView from the Material components library; the lookup result is cast to this
   * type on assignment, so a view with this ID of another class fails with ClassCastException.
   */
  @NonNull
  public final ShapeableImageView imageViewExerciseCollection;

  @NonNull
  public final AppCompatTextView textViewExerciseCollectionName;

  @NonNull
  public final AppCompatTextView textViewExerciseCollectionNumber;

  private ItemExerciseCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutItemHistory,
      @NonNull ShapeableImageView imageViewExerciseCollection,
      @NonNull AppCompatTextView textViewExerciseCollectionName,
      @NonNull AppCompatTextView textViewExerciseCollectionNumber) {
    this.rootView = rootView;
    this.constraintLayoutItemHistory = constraintLayoutItemHistory;
    this.imageViewExerciseCollection = imageViewExerciseCollection;
    this.textViewExerciseCollectionName = textViewExerciseCollectionName;
    this.textViewExerciseCollectionNumber = textViewExerciseCollectionNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: the root gets no layout parameters from any container and stays
   * detached.
   */
  @NonNull
  public static ItemExerciseCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExerciseCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root itself. If
    // attachToParent is requested, addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_exercise_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExerciseCollectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong class fails at once with
      // ClassCastException.
      ConstraintLayout constraintLayoutItemHistory = (ConstraintLayout) rootView;

      id = R.id.imageViewExerciseCollection;
      ShapeableImageView imageViewExerciseCollection = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExerciseCollection == null) {
        break missingId;
      }

      id = R.id.textViewExerciseCollectionName;
      AppCompatTextView textViewExerciseCollectionName = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseCollectionName == null) {
        break missingId;
      }

      id = R.id.textViewExerciseCollectionNumber;
      AppCompatTextView textViewExerciseCollectionNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseCollectionNumber == null) {
        break missingId;
      }

      return new ItemExerciseCollectionBinding((ConstraintLayout) rootView,
          constraintLayoutItemHistory, imageViewExerciseCollection, textViewExerciseCollectionName,
          textViewExerciseCollectionNumber);
    }
    // getResourceName turns the stored int ID into its resource name, for example the name of the
    // textViewExerciseCollectionNumber ID when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
