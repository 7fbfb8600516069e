/*
 * Gives typed access to the bottomsheet_workout_collection_detail layout: an AppCompatImageView, a
 * RecyclerView and an AppCompatTextView under a ConstraintLayout root. The inflate overloads
 * create the tree and pass it to bind. bind alone checks that all three children exist by id and
 * only then constructs the holder; otherwise it throws NullPointerException with the resource
 * name.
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

public final class BottomsheetWorkoutCollectionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewBackWorkoutCollectionDetail;

  @NonNull
  public final RecyclerView recyclerViewWorkoutCollectionDetail;

  @NonNull
  public final AppCompatTextView textViewWorkoutCollectionDetailTitle;

  private BottomsheetWorkoutCollectionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageViewBackWorkoutCollectionDetail,
      @NonNull RecyclerView recyclerViewWorkoutCollectionDetail,
      @NonNull AppCompatTextView textViewWorkoutCollectionDetailTitle) {
    this.rootView = rootView;
    this.imageViewBackWorkoutCollectionDetail = imageViewBackWorkoutCollectionDetail;
    this.recyclerViewWorkoutCollectionDetail = recyclerViewWorkoutCollectionDetail;
    this.textViewWorkoutCollectionDetailTitle = textViewWorkoutCollectionDetailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetWorkoutCollectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetWorkoutCollectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent only shapes layout params, and the root is added
    // by addView when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.bottomsheet_workout_collection_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetWorkoutCollectionDetailBinding bind(@NonNull View rootView) {
    int id;
    // Inside this block id holds the id of the lookup in progress, so a break leaves it on the
    // child that was not found.
    missingId: {
      id = R.id.imageViewBackWorkoutCollectionDetail;
      AppCompatImageView imageViewBackWorkoutCollectionDetail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBackWorkoutCollectionDetail == null) {
        break missingId;
      }

      id = R.id.recyclerViewWorkoutCollectionDetail;
      RecyclerView recyclerViewWorkoutCollectionDetail = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewWorkoutCollectionDetail == null) {
        break missingId;
      }

      id = R.id.textViewWorkoutCollectionDetailTitle;
      AppCompatTextView textViewWorkoutCollectionDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewWorkoutCollectionDetailTitle == null) {
        break missingId;
      }

      // Reached only when no lookup returned null; the root must be a ConstraintLayout for the
      // cast.
      return new BottomsheetWorkoutCollectionDetailBinding((ConstraintLayout) rootView,
          imageViewBackWorkoutCollectionDetail, recyclerViewWorkoutCollectionDetail,
          textViewWorkoutCollectionDetailTitle);
    }
    // Example: if the RecyclerView id is absent, the image view check passes, the second check
    // breaks with id = R.id.recyclerViewWorkoutCollectionDetail, and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
