/*
 * Gives typed, non-null access to the four views of the fragment_exercise_history layout, a Group,
 * an image, a RecyclerView and a text view. Both inflate overloads end in bind, which looks up
 * each id under the root in order and throws on the first one missing. Otherwise it wraps them
 * with the ConstraintLayout root.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;

public final class FragmentExerciseHistoryBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout here, and getRoot returns it with that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Group from ConstraintLayout shows and hides the views it references as one; that set is
   * set in the layout, not in this class.
   */
  @NonNull
  public final Group groupExerciseHistoryNoHistory;

  @NonNull
  public final AppCompatImageView imageViewExerciseHistoryNoHistory;

  @NonNull
  public final RecyclerView recyclerViewExerciseHistory;

  @NonNull
  public final AppCompatTextView textViewExerciseHistoryNoHistory;

  /**
   * Reached only from bind after every lookup has returned non-null.
   */
  private FragmentExerciseHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupExerciseHistoryNoHistory,
      @NonNull AppCompatImageView imageViewExerciseHistoryNoHistory,
      @NonNull RecyclerView recyclerViewExerciseHistory,
      @NonNull AppCompatTextView textViewExerciseHistoryNoHistory) {
    this.rootView = rootView;
    this.groupExerciseHistoryNoHistory = groupExerciseHistoryNoHistory;
    this.imageViewExerciseHistoryNoHistory = imageViewExerciseHistoryNoHistory;
    this.recyclerViewExerciseHistory = recyclerViewExerciseHistory;
    this.textViewExerciseHistoryNoHistory = textViewExerciseHistoryNoHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExerciseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExerciseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done on the next lines so that bind
    // gets the inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_exercise_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExerciseHistoryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Lookups run in field order. If both the image and the RecyclerView are absent, the block
    // exits at the image with id set to R.id.imageViewExerciseHistoryNoHistory, and only that name
    // is reported.
    missingId: {
      id = R.id.groupExerciseHistoryNoHistory;
      Group groupExerciseHistoryNoHistory = ViewBindings.findChildViewById(rootView, id);
      if (groupExerciseHistoryNoHistory == null) {
        break missingId;
      }

      id = R.id.imageViewExerciseHistoryNoHistory;
      AppCompatImageView imageViewExerciseHistoryNoHistory = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExerciseHistoryNoHistory == null) {
        break missingId;
      }

      id = R.id.recyclerViewExerciseHistory;
      RecyclerView recyclerViewExerciseHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewExerciseHistory == null) {
        break missingId;
      }

      id = R.id.textViewExerciseHistoryNoHistory;
      AppCompatTextView textViewExerciseHistoryNoHistory = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseHistoryNoHistory == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root given to bind is not a ConstraintLayout.
      return new FragmentExerciseHistoryBinding((ConstraintLayout) rootView,
          groupExerciseHistoryNoHistory, imageViewExerciseHistoryNoHistory,
          recyclerViewExerciseHistory, textViewExerciseHistoryNoHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException with the resource name of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
