/*
 * Binds one set row of the history detail to typed fields: a set number, a set name and three
 * numbered goal slots, each an icon and a text. inflate builds the tree and hands it to bind,
 * which looks up all eight children in a fixed order and throws on the first one absent. Only a
 * complete set of views reaches the private constructor. The fields are final, so the same views
 * stay bound for the instance's lifetime, and reusing a row means setting new values on them.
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

public final class ItemHistoryDetailExercisesSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Goal fields come in icon and text pairs sharing the suffix 1, 2 or 3; the pairing is by name
   * only, and nothing here links the two views.
   */
  @NonNull
  public final AppCompatImageView imageViewItemHistoryDetailExercisesSetGoal1;

  @NonNull
  public final AppCompatImageView imageViewItemHistoryDetailExercisesSetGoal2;

  @NonNull
  public final AppCompatImageView imageViewItemHistoryDetailExercisesSetGoal3;

  @NonNull
  public final AppCompatTextView textViewItemHistoryDetailExercisesSetGoal1;

  @NonNull
  public final AppCompatTextView textViewItemHistoryDetailExercisesSetGoal2;

  @NonNull
  public final AppCompatTextView textViewItemHistoryDetailExercisesSetGoal3;

  @NonNull
  public final AppCompatTextView textViewItemHistoryDetailExercisesSetName;

  @NonNull
  public final AppCompatTextView textViewItemHistoryDetailExercisesSetNumber;

  private ItemHistoryDetailExercisesSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageViewItemHistoryDetailExercisesSetGoal1,
      @NonNull AppCompatImageView imageViewItemHistoryDetailExercisesSetGoal2,
      @NonNull AppCompatImageView imageViewItemHistoryDetailExercisesSetGoal3,
      @NonNull AppCompatTextView textViewItemHistoryDetailExercisesSetGoal1,
      @NonNull AppCompatTextView textViewItemHistoryDetailExercisesSetGoal2,
      @NonNull AppCompatTextView textViewItemHistoryDetailExercisesSetGoal3,
      @NonNull AppCompatTextView textViewItemHistoryDetailExercisesSetName,
      @NonNull AppCompatTextView textViewItemHistoryDetailExercisesSetNumber) {
    this.rootView = rootView;
    this.imageViewItemHistoryDetailExercisesSetGoal1 = imageViewItemHistoryDetailExercisesSetGoal1;
    this.imageViewItemHistoryDetailExercisesSetGoal2 = imageViewItemHistoryDetailExercisesSetGoal2;
    this.imageViewItemHistoryDetailExercisesSetGoal3 = imageViewItemHistoryDetailExercisesSetGoal3;
    this.textViewItemHistoryDetailExercisesSetGoal1 = textViewItemHistoryDetailExercisesSetGoal1;
    this.textViewItemHistoryDetailExercisesSetGoal2 = textViewItemHistoryDetailExercisesSetGoal2;
    this.textViewItemHistoryDetailExercisesSetGoal3 = textViewItemHistoryDetailExercisesSetGoal3;
    this.textViewItemHistoryDetailExercisesSetName = textViewItemHistoryDetailExercisesSetName;
    this.textViewItemHistoryDetailExercisesSetNumber = textViewItemHistoryDetailExercisesSetNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryDetailExercisesSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied as layout params at
    // inflation, and the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryDetailExercisesSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; true would return parent,
    // and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.item_history_detail_exercises_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryDetailExercisesSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Icons are checked first, then texts, each in slot order; with the Goal2 icon and the Goal1
    // text both missing, the Goal2 icon is reported, because all icons come before any text.
    missingId: {
      id = R.id.imageViewItemHistoryDetailExercisesSetGoal1;
      // A null result means no view beneath the root has this id, and sends control straight to
      // the error code after the block.
      AppCompatImageView imageViewItemHistoryDetailExercisesSetGoal1 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewItemHistoryDetailExercisesSetGoal1 == null) {
        break missingId;
      }

      id = R.id.imageViewItemHistoryDetailExercisesSetGoal2;
      AppCompatImageView imageViewItemHistoryDetailExercisesSetGoal2 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewItemHistoryDetailExercisesSetGoal2 == null) {
        break missingId;
      }

      id = R.id.imageViewItemHistoryDetailExercisesSetGoal3;
      AppCompatImageView imageViewItemHistoryDetailExercisesSetGoal3 = ViewBindings.findChildViewById(rootView, id);
      if (imageViewItemHistoryDetailExercisesSetGoal3 == null) {
        break missingId;
      }

      id = R.id.textViewItemHistoryDetailExercisesSetGoal1;
      AppCompatTextView textViewItemHistoryDetailExercisesSetGoal1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemHistoryDetailExercisesSetGoal1 == null) {
        break missingId;
      }

      id = R.id.textViewItemHistoryDetailExercisesSetGoal2;
      AppCompatTextView textViewItemHistoryDetailExercisesSetGoal2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemHistoryDetailExercisesSetGoal2 == null) {
        break missingId;
      }

      id = R.id.textViewItemHistoryDetailExercisesSetGoal3;
      AppCompatTextView textViewItemHistoryDetailExercisesSetGoal3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemHistoryDetailExercisesSetGoal3 == null) {
        break missingId;
      }

      id = R.id.textViewItemHistoryDetailExercisesSetName;
      AppCompatTextView textViewItemHistoryDetailExercisesSetName = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemHistoryDetailExercisesSetName == null) {
        break missingId;
      }

      id = R.id.textViewItemHistoryDetailExercisesSetNumber;
      AppCompatTextView textViewItemHistoryDetailExercisesSetNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemHistoryDetailExercisesSetNumber == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for any other root type, and it is reached only
      // after all eight lookups pass.
      return new ItemHistoryDetailExercisesSetBinding((ConstraintLayout) rootView,
          imageViewItemHistoryDetailExercisesSetGoal1, imageViewItemHistoryDetailExercisesSetGoal2,
          imageViewItemHistoryDetailExercisesSetGoal3, textViewItemHistoryDetailExercisesSetGoal1,
          textViewItemHistoryDetailExercisesSetGoal2, textViewItemHistoryDetailExercisesSetGoal3,
          textViewItemHistoryDetailExercisesSetName, textViewItemHistoryDetailExercisesSetNumber);
    }
    // id is left at the failing lookup, so getResourceName yields that view's full name, for
    // example com.app.workouttracker:id/textViewItemHistoryDetailExercisesSetName.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the non-null promise on every field: no binding is returned with a view
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
