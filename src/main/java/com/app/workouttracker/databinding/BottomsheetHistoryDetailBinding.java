/*
 * Maps the bottomsheet_history_detail layout onto eleven typed fields: five image views, one
 * RecyclerView and five text views. Either inflate overload builds the tree and hands its root to
 * bind. bind searches for every id in turn and constructs the binding only when all eleven are
 * present. On the first absent id it throws a NullPointerException carrying that id's resource
 * name, so a layout edit that drops or renames one of these views fails when the sheet is
 * inflated, not when the field is first used.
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

/**
 * The public fields are final and are set once, so binding a new tree needs a new instance from
 * bind.
 */
public final class BottomsheetHistoryDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewBackHistoryDetail;

  @NonNull
  public final AppCompatImageView imageViewHistoryDetailGoals;

  @NonNull
  public final AppCompatImageView imageViewHistoryDetailTime;

  @NonNull
  public final AppCompatImageView imageViewHistoryDetailWeight;

  @NonNull
  public final AppCompatImageView imageViewOptionHistoryDetail;

  @NonNull
  public final RecyclerView recyclerViewHistoryDetailExercises;

  @NonNull
  public final AppCompatTextView textViewHistoryDetailDate;

  @NonNull
  public final AppCompatTextView textViewHistoryDetailGoals;

  @NonNull
  public final AppCompatTextView textViewHistoryDetailName;

  @NonNull
  public final AppCompatTextView textViewHistoryDetailTime;

  @NonNull
  public final AppCompatTextView textViewHistoryDetailWeight;

  private BottomsheetHistoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageViewBackHistoryDetail,
      @NonNull AppCompatImageView imageViewHistoryDetailGoals,
      @NonNull AppCompatImageView imageViewHistoryDetailTime,
      @NonNull AppCompatImageView imageViewHistoryDetailWeight,
      @NonNull AppCompatImageView imageViewOptionHistoryDetail,
      @NonNull RecyclerView recyclerViewHistoryDetailExercises,
      @NonNull AppCompatTextView textViewHistoryDetailDate,
      @NonNull AppCompatTextView textViewHistoryDetailGoals,
      @NonNull AppCompatTextView textViewHistoryDetailName,
      @NonNull AppCompatTextView textViewHistoryDetailTime,
      @NonNull AppCompatTextView textViewHistoryDetailWeight) {
    this.rootView = rootView;
    this.imageViewBackHistoryDetail = imageViewBackHistoryDetail;
    this.imageViewHistoryDetailGoals = imageViewHistoryDetailGoals;
    this.imageViewHistoryDetailTime = imageViewHistoryDetailTime;
    this.imageViewHistoryDetailWeight = imageViewHistoryDetailWeight;
    this.imageViewOptionHistoryDetail = imageViewOptionHistoryDetail;
    this.recyclerViewHistoryDetailExercises = recyclerViewHistoryDetailExercises;
    this.textViewHistoryDetailDate = textViewHistoryDetailDate;
    this.textViewHistoryDetailGoals = textViewHistoryDetailGoals;
    this.textViewHistoryDetailName = textViewHistoryDetailName;
    this.textViewHistoryDetailTime = textViewHistoryDetailTime;
    this.textViewHistoryDetailWeight = textViewHistoryDetailWeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root receives no container LayoutParams and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here because with true the inflater would return parent, not the layout
    // root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.bottomsheet_history_detail, parent, false);
    // A true flag with a null parent ends in a NullPointerException from addView, so callers
    // passing true must also pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetHistoryDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each break jumps past the return to the throw, leaving id at the view that could not be
    // found.
    missingId: {
      id = R.id.imageViewBackHistoryDetail;
      // findChildViewById's result is cast to the declared type on assignment, so a view of
      // another class carrying this id throws ClassCastException instead of breaking out.
      AppCompatImageView imageViewBackHistoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBackHistoryDetail == null) {
        break missingId;
      }

      id = R.id.imageViewHistoryDetailGoals;
      AppCompatImageView imageViewHistoryDetailGoals = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHistoryDetailGoals == null) {
        break missingId;
      }

      id = R.id.imageViewHistoryDetailTime;
      AppCompatImageView imageViewHistoryDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHistoryDetailTime == null) {
        break missingId;
      }

      id = R.id.imageViewHistoryDetailWeight;
      AppCompatImageView imageViewHistoryDetailWeight = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHistoryDetailWeight == null) {
        break missingId;
      }

      id = R.id.imageViewOptionHistoryDetail;
      AppCompatImageView imageViewOptionHistoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOptionHistoryDetail == null) {
        break missingId;
      }

      id = R.id.recyclerViewHistoryDetailExercises;
      RecyclerView recyclerViewHistoryDetailExercises = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHistoryDetailExercises == null) {
        break missingId;
      }

      id = R.id.textViewHistoryDetailDate;
      AppCompatTextView textViewHistoryDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewHistoryDetailDate == null) {
        break missingId;
      }

      id = R.id.textViewHistoryDetailGoals;
      AppCompatTextView textViewHistoryDetailGoals = ViewBindings.findChildViewById(rootView, id);
      if (textViewHistoryDetailGoals == null) {
        break missingId;
      }

      id = R.id.textViewHistoryDetailName;
      AppCompatTextView textViewHistoryDetailName = ViewBindings.findChildViewById(rootView, id);
      if (textViewHistoryDetailName == null) {
        break missingId;
      }

      id = R.id.textViewHistoryDetailTime;
      AppCompatTextView textViewHistoryDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewHistoryDetailTime == null) {
        break missingId;
      }

      id = R.id.textViewHistoryDetailWeight;
      AppCompatTextView textViewHistoryDetailWeight = ViewBindings.findChildViewById(rootView, id);
      if (textViewHistoryDetailWeight == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; any other root type throws ClassCastException
      // even after all eleven lookups succeed.
      return new BottomsheetHistoryDetailBinding((ConstraintLayout) rootView,
          imageViewBackHistoryDetail, imageViewHistoryDetailGoals, imageViewHistoryDetailTime,
          imageViewHistoryDetailWeight, imageViewOptionHistoryDetail, recyclerViewHistoryDetailExercises,
          textViewHistoryDetailDate, textViewHistoryDetailGoals, textViewHistoryDetailName,
          textViewHistoryDetailTime, textViewHistoryDetailWeight);
    }
    // Example: if only textViewHistoryDetailDate is absent, the first six lookups succeed, id
    // stays at that view's id, and the message ends in id/textViewHistoryDetailDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
