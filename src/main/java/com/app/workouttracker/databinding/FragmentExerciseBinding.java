/*
 * Wraps the inflated fragment_exercise layout and exposes its twenty child views as public final
 * fields alongside the ConstraintLayout root. The views include two ConstraintLayout Group
 * helpers, a nested ConstraintLayout inside a NestedScrollView, an edit text, three RecyclerViews,
 * several image views and text views. The inflate overloads create the tree and pass it to bind.
 * bind resolves every child by id in alphabetical field order and constructs the binding only when
 * all twenty are present. If any child is absent, bind throws naming the first missing id, so a
 * partly bound instance never exists.
 */
package com.app.workouttracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentExerciseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonDoneExercise;

  /**
   * A second ConstraintLayout, separate from rootView. rootView is the cast root, while this one
   * is located by id somewhere beneath it.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutExerciseCollections;

  @NonNull
  public final AppCompatEditText editTextExerciseSearch;

  /**
   * A ConstraintLayout Group. Changing its visibility applies to the views it references, so
   * callers can show or hide a set of views through one field.
   */
  @NonNull
  public final Group groupExerciseNoResult;

  /**
   * A second Group, resolved and required independently of groupExerciseNoResult.
   */
  @NonNull
  public final Group groupExerciseWorkoutCollectionNoResult;

  @NonNull
  public final AppCompatImageView imageViewExercise;

  @NonNull
  public final AppCompatImageView imageViewExerciseNoResult;

  @NonNull
  public final AppCompatImageView imageViewExerciseWorkoutCollectionNoResult;

  @NonNull
  public final AppCompatImageView imageViewMenuExercise;

  @NonNull
  public final AppCompatImageView imageViewSearchExercise;

  /**
   * A NestedScrollView located under the root. Views laid out inside it are still found by bind,
   * because the lookup descends through the whole tree below rootView.
   */
  @NonNull
  public final NestedScrollView nestedScrollExerciseCollections;

  /**
   * One of three RecyclerView fields. No adapter or layout manager is set here, so callers must
   * supply them before the lists show anything.
   */
  @NonNull
  public final RecyclerView recyclerViewExercise;

  @NonNull
  public final RecyclerView recyclerViewExercisePopularExercise;

  @NonNull
  public final RecyclerView recyclerViewExerciseWorkoutCollection;

  @NonNull
  public final AppCompatTextView textViewExerciseNoResult;

  @NonNull
  public final AppCompatTextView textViewExercisePopularExercise;

  @NonNull
  public final AppCompatTextView textViewExerciseSubTitle;

  @NonNull
  public final AppCompatTextView textViewExerciseTitle;

  @NonNull
  public final AppCompatTextView textViewExerciseWorkoutCollectionNoResult;

  @NonNull
  public final AppCompatTextView textViewExerciseWorkoutsCollections;

  /**
   * Only bind calls this, passing twenty views it has confirmed non-null. The constructor stores
   * them as given, without checks of its own.
   */
  private FragmentExerciseBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonDoneExercise,
      @NonNull ConstraintLayout constraintLayoutExerciseCollections,
      @NonNull AppCompatEditText editTextExerciseSearch,
      @NonNull Group groupExerciseNoResult,
      @NonNull Group groupExerciseWorkoutCollectionNoResult,
      @NonNull AppCompatImageView imageViewExercise,
      @NonNull AppCompatImageView imageViewExerciseNoResult,
      @NonNull AppCompatImageView imageViewExerciseWorkoutCollectionNoResult,
      @NonNull AppCompatImageView imageViewMenuExercise,
      @NonNull AppCompatImageView imageViewSearchExercise,
      @NonNull NestedScrollView nestedScrollExerciseCollections,
      @NonNull RecyclerView recyclerViewExercise,
      @NonNull RecyclerView recyclerViewExercisePopularExercise,
      @NonNull RecyclerView recyclerViewExerciseWorkoutCollection,
      @NonNull AppCompatTextView textViewExerciseNoResult,
      @NonNull AppCompatTextView textViewExercisePopularExercise,
      @NonNull AppCompatTextView textViewExerciseSubTitle,
      @NonNull AppCompatTextView textViewExerciseTitle,
      @NonNull AppCompatTextView textViewExerciseWorkoutCollectionNoResult,
      @NonNull AppCompatTextView textViewExerciseWorkoutsCollections) {
    this.rootView = rootView;
    this.buttonDoneExercise = buttonDoneExercise;
    this.constraintLayoutExerciseCollections = constraintLayoutExerciseCollections;
    this.editTextExerciseSearch = editTextExerciseSearch;
    this.groupExerciseNoResult = groupExerciseNoResult;
    this.groupExerciseWorkoutCollectionNoResult = groupExerciseWorkoutCollectionNoResult;
    this.imageViewExercise = imageViewExercise;
    this.imageViewExerciseNoResult = imageViewExerciseNoResult;
    this.imageViewExerciseWorkoutCollectionNoResult = imageViewExerciseWorkoutCollectionNoResult;
    this.imageViewMenuExercise = imageViewMenuExercise;
    this.imageViewSearchExercise = imageViewSearchExercise;
    this.nestedScrollExerciseCollections = nestedScrollExerciseCollections;
    this.recyclerViewExercise = recyclerViewExercise;
    this.recyclerViewExercisePopularExercise = recyclerViewExercisePopularExercise;
    this.recyclerViewExerciseWorkoutCollection = recyclerViewExerciseWorkoutCollection;
    this.textViewExerciseNoResult = textViewExerciseNoResult;
    this.textViewExercisePopularExercise = textViewExercisePopularExercise;
    this.textViewExerciseSubTitle = textViewExerciseSubTitle;
    this.textViewExerciseTitle = textViewExerciseTitle;
    this.textViewExerciseWorkoutCollectionNoResult = textViewExerciseWorkoutCollectionNoResult;
    this.textViewExerciseWorkoutsCollections = textViewExerciseWorkoutsCollections;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params and nothing added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root; with true it would
    // return the parent, and bind would search the wrong tree. The parent only supplies layout
    // params here. If attachToParent is true, parent must be non-null for addView to work.
    View root = inflater.inflate(R.layout.fragment_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExerciseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in the same order as the fields are declared. Each step sets id first, so
      // a break leaves id on the view that was not found.
      id = R.id.buttonDoneExercise;
      MaterialButton buttonDoneExercise = ViewBindings.findChildViewById(rootView, id);
      if (buttonDoneExercise == null) {
        break missingId;
      }

      id = R.id.constraintLayoutExerciseCollections;
      // Found by id like any child; it is not confused with rootView, which is never searched.
      ConstraintLayout constraintLayoutExerciseCollections = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutExerciseCollections == null) {
        break missingId;
      }

      id = R.id.editTextExerciseSearch;
      AppCompatEditText editTextExerciseSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextExerciseSearch == null) {
        break missingId;
      }

      id = R.id.groupExerciseNoResult;
      // Group helpers are bound like ordinary views, so a layout without this id fails binding
      // just as a missing widget would.
      Group groupExerciseNoResult = ViewBindings.findChildViewById(rootView, id);
      if (groupExerciseNoResult == null) {
        break missingId;
      }

      id = R.id.groupExerciseWorkoutCollectionNoResult;
      Group groupExerciseWorkoutCollectionNoResult = ViewBindings.findChildViewById(rootView, id);
      if (groupExerciseWorkoutCollectionNoResult == null) {
        break missingId;
      }

      id = R.id.imageViewExercise;
      AppCompatImageView imageViewExercise = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExercise == null) {
        break missingId;
      }

      id = R.id.imageViewExerciseNoResult;
      AppCompatImageView imageViewExerciseNoResult = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExerciseNoResult == null) {
        break missingId;
      }

      id = R.id.imageViewExerciseWorkoutCollectionNoResult;
      AppCompatImageView imageViewExerciseWorkoutCollectionNoResult = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExerciseWorkoutCollectionNoResult == null) {
        break missingId;
      }

      id = R.id.imageViewMenuExercise;
      AppCompatImageView imageViewMenuExercise = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMenuExercise == null) {
        break missingId;
      }

      id = R.id.imageViewSearchExercise;
      AppCompatImageView imageViewSearchExercise = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSearchExercise == null) {
        break missingId;
      }

      id = R.id.nestedScrollExerciseCollections;
      // If this lookup fails, the eleven views already found are discarded and id is
      // R.id.nestedScrollExerciseCollections. The three RecyclerViews and the text views after it
      // are never searched.
      NestedScrollView nestedScrollExerciseCollections = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollExerciseCollections == null) {
        break missingId;
      }

      id = R.id.recyclerViewExercise;
      // The three RecyclerView lookups are independent. Any one of them missing stops binding,
      // even if the other two exist.
      RecyclerView recyclerViewExercise = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewExercise == null) {
        break missingId;
      }

      id = R.id.recyclerViewExercisePopularExercise;
      RecyclerView recyclerViewExercisePopularExercise = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewExercisePopularExercise == null) {
        break missingId;
      }

      id = R.id.recyclerViewExerciseWorkoutCollection;
      RecyclerView recyclerViewExerciseWorkoutCollection = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewExerciseWorkoutCollection == null) {
        break missingId;
      }

      id = R.id.textViewExerciseNoResult;
      AppCompatTextView textViewExerciseNoResult = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseNoResult == null) {
        break missingId;
      }

      id = R.id.textViewExercisePopularExercise;
      AppCompatTextView textViewExercisePopularExercise = ViewBindings.findChildViewById(rootView, id);
      if (textViewExercisePopularExercise == null) {
        break missingId;
      }

      id = R.id.textViewExerciseSubTitle;
      AppCompatTextView textViewExerciseSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseSubTitle == null) {
        break missingId;
      }

      id = R.id.textViewExerciseTitle;
      AppCompatTextView textViewExerciseTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseTitle == null) {
        break missingId;
      }

      id = R.id.textViewExerciseWorkoutCollectionNoResult;
      AppCompatTextView textViewExerciseWorkoutCollectionNoResult = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseWorkoutCollectionNoResult == null) {
        break missingId;
      }

      // The last required child. Reaching the return below means all twenty lookups succeeded.
      id = R.id.textViewExerciseWorkoutsCollections;
      AppCompatTextView textViewExerciseWorkoutsCollections = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseWorkoutsCollections == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Because many
      // parameters share a type, swapping two of the same type would still compile. The
      // ConstraintLayout cast runs here, after every lookup.
      return new FragmentExerciseBinding((ConstraintLayout) rootView, buttonDoneExercise,
          constraintLayoutExerciseCollections, editTextExerciseSearch, groupExerciseNoResult,
          groupExerciseWorkoutCollectionNoResult, imageViewExercise, imageViewExerciseNoResult,
          imageViewExerciseWorkoutCollectionNoResult, imageViewMenuExercise,
          imageViewSearchExercise, nestedScrollExerciseCollections, recyclerViewExercise,
          recyclerViewExercisePopularExercise, recyclerViewExerciseWorkoutCollection,
          textViewExerciseNoResult, textViewExercisePopularExercise, textViewExerciseSubTitle,
          textViewExerciseTitle, textViewExerciseWorkoutCollectionNoResult,
          textViewExerciseWorkoutsCollections);
    }
    // The numeric id from the failed step is turned into its type-qualified resource name. For
    // example, a missing search field produces a message ending in id/editTextExerciseSearch.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown from the first missing required view, so callers never
    // receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
