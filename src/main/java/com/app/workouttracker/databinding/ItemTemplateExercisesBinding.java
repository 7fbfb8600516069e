/*
 * Binds the item_template_exercises layout, which needs only one text view under its root. inflate
 * builds the tree unattached, optionally adds it to the parent, and hands it to bind. bind
 * verifies the text view exists before wrapping it with the root.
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

public final class ItemTemplateExercisesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textViewItemTemplateExercisesName;

  private ItemTemplateExercisesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textViewItemTemplateExercisesName) {
    this.rootView = rootView;
    this.textViewItemTemplateExercisesName = textViewItemTemplateExercisesName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateExercisesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateExercisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the item take LayoutParams sized for that
    // parent, while still returning the item itself to bind.
    View root = inflater.inflate(R.layout.item_template_exercises, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateExercisesBinding bind(@NonNull View rootView) {
    int id;
    // The root is cast only after the lookup succeeds, so a missing name view is reported before a
    // wrong root type would be.
    missingId: {
      id = R.id.textViewItemTemplateExercisesName;
      // A null result breaks out to the error path below. This happens when the view is absent,
      // and also when the root is not a ViewGroup.
      AppCompatTextView textViewItemTemplateExercisesName = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemTemplateExercisesName == null) {
        break missingId;
      }

      return new ItemTemplateExercisesBinding((ConstraintLayout) rootView,
          textViewItemTemplateExercisesName);
    }
    // Only one id can be missing here, so the message always names the single text view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
