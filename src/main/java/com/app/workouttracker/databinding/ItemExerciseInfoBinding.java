/*
 * Binds the item_exercise_info layout, which exposes a single text view besides its
 * ConstraintLayout root. inflate delegates to bind, and bind throws a NullPointerException naming
 * the ID if the text view is absent.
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

public final class ItemExerciseInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textViewItemExerciseInfo;

  /**
   * There is no public field for the root; callers reach it only through getRoot.
   */
  private ItemExerciseInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textViewItemExerciseInfo) {
    this.rootView = rootView;
    this.textViewItemExerciseInfo = textViewItemExerciseInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExerciseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExerciseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; an attachToParent of true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_exercise_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExerciseInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textViewItemExerciseInfo;
      AppCompatTextView textViewItemExerciseInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemExerciseInfo == null) {
        break missingId;
      }

      // The root is cast only here, after the lookup, so a root of another class fails with
      // ClassCastException only once the text view has been found.
      return new ItemExerciseInfoBinding((ConstraintLayout) rootView, textViewItemExerciseInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
