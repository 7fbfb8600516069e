/*
 * Binds the fragment_exercise_info layout's two image views, RecyclerView and instructions text
 * view to non-null fields under a NestedScrollView root. inflate builds the view tree and passes
 * it to bind. bind finds each id in turn and fails fast on the first that is missing, so a
 * returned binding always holds all four views.
 */
package com.app.workouttracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;

public final class FragmentExerciseInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Two separate image views, each looked up by its own id; bind requires both to be present.
   */
  @NonNull
  public final AppCompatImageView imageViewExerciseInfo;

  @NonNull
  public final AppCompatImageView imageViewExerciseInfoPreview;

  @NonNull
  public final RecyclerView recyclerViewExerciseInfo;

  @NonNull
  public final AppCompatTextView textViewExerciseInfoInstructions;

  private FragmentExerciseInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView imageViewExerciseInfo,
      @NonNull AppCompatImageView imageViewExerciseInfoPreview,
      @NonNull RecyclerView recyclerViewExerciseInfo,
      @NonNull AppCompatTextView textViewExerciseInfoInstructions) {
    this.rootView = rootView;
    this.imageViewExerciseInfo = imageViewExerciseInfo;
    this.imageViewExerciseInfoPreview = imageViewExerciseInfoPreview;
    this.recyclerViewExerciseInfo = recyclerViewExerciseInfo;
    this.textViewExerciseInfoInstructions = textViewExerciseInfoInstructions;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExerciseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExerciseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the result is its own root; if attachToParent
    // is true, it is then added to parent before binding.
    View root = inflater.inflate(R.layout.fragment_exercise_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExerciseInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // The four lookups run in field order. If only the RecyclerView is absent, the first two
    // succeed, id is left as R.id.recyclerViewExerciseInfo, and the instructions text is never
    // searched for.
    missingId: {
      id = R.id.imageViewExerciseInfo;
      AppCompatImageView imageViewExerciseInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExerciseInfo == null) {
        break missingId;
      }

      id = R.id.imageViewExerciseInfoPreview;
      AppCompatImageView imageViewExerciseInfoPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExerciseInfoPreview == null) {
        break missingId;
      }

      id = R.id.recyclerViewExerciseInfo;
      RecyclerView recyclerViewExerciseInfo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewExerciseInfo == null) {
        break missingId;
      }

      id = R.id.textViewExerciseInfoInstructions;
      AppCompatTextView textViewExerciseInfoInstructions = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseInfoInstructions == null) {
        break missingId;
      }

      // The root given to bind must be a NestedScrollView, or this cast throws ClassCastException.
      return new FragmentExerciseInfoBinding((NestedScrollView) rootView, imageViewExerciseInfo,
          imageViewExerciseInfoPreview, recyclerViewExerciseInfo, textViewExerciseInfoInstructions);
    }
    // The failing id is turned into its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
