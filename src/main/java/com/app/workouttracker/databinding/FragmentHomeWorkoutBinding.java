/*
 * Wraps R.layout.fragment_home_workout, whose root is a scroll container, in an object holding
 * final references to eleven of its child views. Callers either inflate the layout through one of
 * the two inflate overloads or hand an existing root straight to bind. bind walks the ids in field
 * order and keeps the current lookup's id in one local. It leaves the labelled block at the first
 * null, so that id can be turned into a resource name for the thrown NullPointerException. Only a
 * complete set of views reaches the private constructor.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for R.layout.fragment_home_workout. Its root is a NestedScrollView, so getRoot returns
 * that type and bind casts to it.
 * buttonHomeWorkoutStartWorkout and imageViewHomeWorkoutStartWorkout are separate views with
 * separate ids.
 */
public final class FragmentHomeWorkoutBinding implements ViewBinding {
  /**
   * Held privately and returned from getRoot; it is the same object bind received, not a copy.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Both this button and imageViewHomeWorkoutStartWorkout are required; removing either from the
   * layout makes bind throw.
   */
  @NonNull
  public final MaterialButton buttonHomeWorkoutStartWorkout;

  /**
   * A ConstraintLayout nested inside the scroll root, distinct from the root itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutHomeWorkoutStart;

  @NonNull
  public final AppCompatImageView imageViewHomeWorkoutAddFolder;

  @NonNull
  public final AppCompatImageView imageViewHomeWorkoutAddTemplate;

  @NonNull
  public final AppCompatImageView imageViewHomeWorkoutClose;

  @NonNull
  public final AppCompatImageView imageViewHomeWorkoutStartWorkout;

  /**
   * Bound as a plain RecyclerView; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerViewHomeWorkoutFolders;

  @NonNull
  public final AppCompatTextView textViewHomeWorkoutQuickStart;

  @NonNull
  public final AppCompatTextView textViewHomeWorkoutTemplates;

  @NonNull
  public final AppCompatTextView textViewHomeWorkoutWorkoutJourney;

  @NonNull
  public final AppCompatTextView textViewTitleHomeWorkout;

  /**
   * Stores the views bind found; it does no checks of its own and is reachable only from bind.
   */
  private FragmentHomeWorkoutBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton buttonHomeWorkoutStartWorkout,
      @NonNull ConstraintLayout constraintLayoutHomeWorkoutStart,
      @NonNull AppCompatImageView imageViewHomeWorkoutAddFolder,
      @NonNull AppCompatImageView imageViewHomeWorkoutAddTemplate,
      @NonNull AppCompatImageView imageViewHomeWorkoutClose,
      @NonNull AppCompatImageView imageViewHomeWorkoutStartWorkout,
      @NonNull RecyclerView recyclerViewHomeWorkoutFolders,
      @NonNull AppCompatTextView textViewHomeWorkoutQuickStart,
      @NonNull AppCompatTextView textViewHomeWorkoutTemplates,
      @NonNull AppCompatTextView textViewHomeWorkoutWorkoutJourney,
      @NonNull AppCompatTextView textViewTitleHomeWorkout) {
    this.rootView = rootView;
    this.buttonHomeWorkoutStartWorkout = buttonHomeWorkoutStartWorkout;
    this.constraintLayoutHomeWorkoutStart = constraintLayoutHomeWorkoutStart;
    this.imageViewHomeWorkoutAddFolder = imageViewHomeWorkoutAddFolder;
    this.imageViewHomeWorkoutAddTemplate = imageViewHomeWorkoutAddTemplate;
    this.imageViewHomeWorkoutClose = imageViewHomeWorkoutClose;
    this.imageViewHomeWorkoutStartWorkout = imageViewHomeWorkoutStartWorkout;
    this.recyclerViewHomeWorkoutFolders = recyclerViewHomeWorkoutFolders;
    this.textViewHomeWorkoutQuickStart = textViewHomeWorkoutQuickStart;
    this.textViewHomeWorkoutTemplates = textViewHomeWorkoutTemplates;
    this.textViewHomeWorkoutWorkoutJourney = textViewHomeWorkoutWorkoutJourney;
    this.textViewTitleHomeWorkout = textViewTitleHomeWorkout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the NestedScrollView root that bind's
    // cast expects; with true, the inflater would return parent instead.
    View root = inflater.inflate(R.layout.fragment_home_workout, parent, false);
    // Attaching here, after inflation, needs a non-null parent; a true flag with a null parent
    // fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeWorkoutBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps id set to the first view that was not found.
    int id;
    missingId: {
      // When every view is present, bind makes eleven lookups; a missing button stops it after
      // one, naming buttonHomeWorkoutStartWorkout.
      id = R.id.buttonHomeWorkoutStartWorkout;
      MaterialButton buttonHomeWorkoutStartWorkout = ViewBindings.findChildViewById(rootView, id);
      if (buttonHomeWorkoutStartWorkout == null) {
        break missingId;
      }

      id = R.id.constraintLayoutHomeWorkoutStart;
      ConstraintLayout constraintLayoutHomeWorkoutStart = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutHomeWorkoutStart == null) {
        break missingId;
      }

      id = R.id.imageViewHomeWorkoutAddFolder;
      AppCompatImageView imageViewHomeWorkoutAddFolder = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHomeWorkoutAddFolder == null) {
        break missingId;
      }

      id = R.id.imageViewHomeWorkoutAddTemplate;
      AppCompatImageView imageViewHomeWorkoutAddTemplate = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHomeWorkoutAddTemplate == null) {
        break missingId;
      }

      id = R.id.imageViewHomeWorkoutClose;
      AppCompatImageView imageViewHomeWorkoutClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHomeWorkoutClose == null) {
        break missingId;
      }

      // Looked up under its own id, so the absence of either start-workout view is reported under
      // that view's own name.
      id = R.id.imageViewHomeWorkoutStartWorkout;
      AppCompatImageView imageViewHomeWorkoutStartWorkout = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHomeWorkoutStartWorkout == null) {
        break missingId;
      }

      id = R.id.recyclerViewHomeWorkoutFolders;
      RecyclerView recyclerViewHomeWorkoutFolders = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHomeWorkoutFolders == null) {
        break missingId;
      }

      id = R.id.textViewHomeWorkoutQuickStart;
      AppCompatTextView textViewHomeWorkoutQuickStart = ViewBindings.findChildViewById(rootView, id);
      if (textViewHomeWorkoutQuickStart == null) {
        break missingId;
      }

      id = R.id.textViewHomeWorkoutTemplates;
      AppCompatTextView textViewHomeWorkoutTemplates = ViewBindings.findChildViewById(rootView, id);
      if (textViewHomeWorkoutTemplates == null) {
        break missingId;
      }

      id = R.id.textViewHomeWorkoutWorkoutJourney;
      AppCompatTextView textViewHomeWorkoutWorkoutJourney = ViewBindings.findChildViewById(rootView, id);
      if (textViewHomeWorkoutWorkoutJourney == null) {
        break missingId;
      }

      id = R.id.textViewTitleHomeWorkout;
      AppCompatTextView textViewTitleHomeWorkout = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleHomeWorkout == null) {
        break missingId;
      }

      // All eleven views are present; the cast then checks the root type and throws
      // ClassCastException if it is not a NestedScrollView.
      return new FragmentHomeWorkoutBinding((NestedScrollView) rootView, buttonHomeWorkoutStartWorkout,
          constraintLayoutHomeWorkoutStart, imageViewHomeWorkoutAddFolder,
          imageViewHomeWorkoutAddTemplate, imageViewHomeWorkoutClose, imageViewHomeWorkoutStartWorkout,
          recyclerViewHomeWorkoutFolders, textViewHomeWorkoutQuickStart,
          textViewHomeWorkoutTemplates, textViewHomeWorkoutWorkoutJourney, textViewTitleHomeWorkout);
    }
    // Reached only through a break; id still holds the lookup that returned null, and
    // getResourceName renders it as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, so a layout missing, for example,
    // textViewTitleHomeWorkout reports that name rather than a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
