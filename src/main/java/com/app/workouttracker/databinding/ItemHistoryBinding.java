/*
 * Binds one history row layout to typed references: its root, three icons, seven text views and a
 * nested exercise list. Either inflate overload builds the view tree and hands it to bind. bind
 * checks every required child before the private constructor stores it, and it can also be called
 * directly on a view inflated elsewhere. Once built, the instance only holds final references and
 * does no further lookups, so reading a field costs nothing.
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
 * Every field is final and set once in the private constructor, so instances come only from bind,
 * after each view has been found.
 */
public final class ItemHistoryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface expects.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView under the layout's own id name; bind fills both from the one cast of
   * the root.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutItemHistory;

  @NonNull
  public final AppCompatImageView imageViewItemHistoryGoals;

  @NonNull
  public final AppCompatImageView imageViewItemHistoryTime;

  @NonNull
  public final AppCompatImageView imageViewItemHistoryWeight;

  /**
   * Only the container is bound; nothing here sets an adapter or layout manager, so the caller
   * must supply both before it shows any rows.
   */
  @NonNull
  public final RecyclerView recyclerViewItemHistoryExercises;

  @NonNull
  public final AppCompatTextView textViewItemHistoryBestSet;

  @NonNull
  public final AppCompatTextView textViewItemHistoryDate;

  @NonNull
  public final AppCompatTextView textViewItemHistoryExercise;

  @NonNull
  public final AppCompatTextView textViewItemHistoryGoals;

  @NonNull
  public final AppCompatTextView textViewItemHistoryName;

  @NonNull
  public final AppCompatTextView textViewItemHistoryTime;

  @NonNull
  public final AppCompatTextView textViewItemHistoryWeight;

  private ItemHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutItemHistory,
      @NonNull AppCompatImageView imageViewItemHistoryGoals,
      @NonNull AppCompatImageView imageViewItemHistoryTime,
      @NonNull AppCompatImageView imageViewItemHistoryWeight,
      @NonNull RecyclerView recyclerViewItemHistoryExercises,
      @NonNull AppCompatTextView textViewItemHistoryBestSet,
      @NonNull AppCompatTextView textViewItemHistoryDate,
      @NonNull AppCompatTextView textViewItemHistoryExercise,
      @NonNull AppCompatTextView textViewItemHistoryGoals,
      @NonNull AppCompatTextView textViewItemHistoryName,
      @NonNull AppCompatTextView textViewItemHistoryTime,
      @NonNull AppCompatTextView textViewItemHistoryWeight) {
    this.rootView = rootView;
    this.constraintLayoutItemHistory = constraintLayoutItemHistory;
    this.imageViewItemHistoryGoals = imageViewItemHistoryGoals;
    this.imageViewItemHistoryTime = imageViewItemHistoryTime;
    this.imageViewItemHistoryWeight = imageViewItemHistoryWeight;
    this.recyclerViewItemHistoryExercises = recyclerViewItemHistoryExercises;
    this.textViewItemHistoryBestSet = textViewItemHistoryBestSet;
    this.textViewItemHistoryDate = textViewItemHistoryDate;
    this.textViewItemHistoryExercise = textViewItemHistoryExercise;
    this.textViewItemHistoryGoals = textViewItemHistoryGoals;
    this.textViewItemHistoryName = textViewItemHistoryName;
    this.textViewItemHistoryTime = textViewItemHistoryTime;
    this.textViewItemHistoryWeight = textViewItemHistoryWeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to build layout params from, and
    // the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching afterwards lets the inflater use parent for layout params while
    // still returning the inflated root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    // A caller passing true must also pass a parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks past the constructor call to the shared error code, so only the
    // first missing view is reported: if both imageViewItemHistoryGoals and
    // textViewItemHistoryWeight were absent, the message names only the Goals icon, which is
    // checked first.
    missingId: {
      // The cast throws ClassCastException if the root is not a ConstraintLayout, before any
      // lookup runs.
      ConstraintLayout constraintLayoutItemHistory = (ConstraintLayout) rootView;

      id = R.id.imageViewItemHistoryGoals;
      // findChildViewById returns null rather than throwing when no view beneath rootView has the
      // id, which the null checks rely on.
      AppCompatImageView imageViewItemHistoryGoals = ViewBindings.findChildViewById(rootView, id);
      if (imageViewItemHistoryGoals == null) {
        break missingId;
      }

      id = R.id.imageViewItemHistoryTime;
      AppCompatImageView imageViewItemHistoryTime = ViewBindings.findChildViewById(rootView, id);
      if (imageViewItemHistoryTime == null) {
        break missingId;
      }

      id = R.id.imageViewItemHistoryWeight;
      AppCompatImageView imageViewItemHistoryWeight = ViewBindings.findChildViewById(rootView, id);
      if (imageViewItemHistoryWeight == null) {
        break missingId;
      }

      id = R.id.recyclerViewItemHistoryExercises;
      RecyclerView recyclerViewItemHistoryExercises = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItemHistoryExercises == null) {
        break missingId;
      }

      id = R.id.textViewItemHistoryBestSet;
      AppCompatTextView textViewItemHistoryBestSet = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemHistoryBestSet == null) {
        break missingId;
      }

      id = R.id.textViewItemHistoryDate;
      AppCompatTextView textViewItemHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemHistoryDate == null) {
        break missingId;
      }

      id = R.id.textViewItemHistoryExercise;
      AppCompatTextView textViewItemHistoryExercise = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemHistoryExercise == null) {
        break missingId;
      }

      id = R.id.textViewItemHistoryGoals;
      AppCompatTextView textViewItemHistoryGoals = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemHistoryGoals == null) {
        break missingId;
      }

      id = R.id.textViewItemHistoryName;
      AppCompatTextView textViewItemHistoryName = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemHistoryName == null) {
        break missingId;
      }

      id = R.id.textViewItemHistoryTime;
      AppCompatTextView textViewItemHistoryTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemHistoryTime == null) {
        break missingId;
      }

      id = R.id.textViewItemHistoryWeight;
      AppCompatTextView textViewItemHistoryWeight = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemHistoryWeight == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded, so every argument meets the constructor's
      // non-null annotations.
      return new ItemHistoryBinding((ConstraintLayout) rootView, constraintLayoutItemHistory,
          imageViewItemHistoryGoals, imageViewItemHistoryTime, imageViewItemHistoryWeight,
          recyclerViewItemHistoryExercises, textViewItemHistoryBestSet, textViewItemHistoryDate,
          textViewItemHistoryExercise, textViewItemHistoryGoals, textViewItemHistoryName,
          textViewItemHistoryTime, textViewItemHistoryWeight);
    }
    // id still holds the lookup that failed; getResourceName turns it into package:type/entry
    // form, such as com.app.workouttracker:id/textViewItemHistoryDate.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time keeps a null field from surfacing later at its first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
