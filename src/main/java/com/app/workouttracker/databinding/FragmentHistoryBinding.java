/*
 * Gives typed access to the ten child views of R.layout.fragment_history and to its
 * ConstraintLayout root. Both inflate overloads inflate that layout without attaching it and pass
 * the root to bind. bind looks up the children one by one in the same order as the fields. The
 * first absent id ends the search and becomes a NullPointerException that names it. When all ten
 * are found they go to the private constructor, and from then on the final fields keep referring
 * to those same view objects.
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
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * Instances exist only after every view has been found, so calling code needs no null checks on
 * the fields.
 */
public final class FragmentHistoryBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot as a ConstraintLayout; bind casts the given root to that type
   * before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutHistoryTitle;

  /**
   * A ConstraintLayout Group is a View with its own id, so it is looked up and required just like
   * the visible views.
   */
  @NonNull
  public final Group groupHistoryNoWorkout;

  /**
   * Its type comes from the materialcalendarview library; the lookup below must find this class or
   * a subclass under its id.
   */
  @NonNull
  public final MaterialCalendarView historyCalender;

  @NonNull
  public final AppCompatImageView imageViewCalendarHistory;

  @NonNull
  public final AppCompatImageView imageViewHistoryNoWorkout;

  @NonNull
  public final RecyclerView recyclerViewHistory;

  @NonNull
  public final AppCompatTextView textViewExerciseTitle;

  @NonNull
  public final AppCompatTextView textViewHistoryDate;

  @NonNull
  public final AppCompatTextView textViewHistoryNoWorkout;

  @NonNull
  public final AppCompatTextView textViewHistoryNoWorkoutSubText;

  /**
   * Receives views that bind has already found non-null and only stores them.
   */
  private FragmentHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutHistoryTitle,
      @NonNull Group groupHistoryNoWorkout, @NonNull MaterialCalendarView historyCalender,
      @NonNull AppCompatImageView imageViewCalendarHistory,
      @NonNull AppCompatImageView imageViewHistoryNoWorkout,
      @NonNull RecyclerView recyclerViewHistory, @NonNull AppCompatTextView textViewExerciseTitle,
      @NonNull AppCompatTextView textViewHistoryDate,
      @NonNull AppCompatTextView textViewHistoryNoWorkout,
      @NonNull AppCompatTextView textViewHistoryNoWorkoutSubText) {
    this.rootView = rootView;
    this.constraintLayoutHistoryTitle = constraintLayoutHistoryTitle;
    this.groupHistoryNoWorkout = groupHistoryNoWorkout;
    this.historyCalender = historyCalender;
    this.imageViewCalendarHistory = imageViewCalendarHistory;
    this.imageViewHistoryNoWorkout = imageViewHistoryNoWorkout;
    this.recyclerViewHistory = recyclerViewHistory;
    this.textViewExerciseTitle = textViewExerciseTitle;
    this.textViewHistoryDate = textViewHistoryDate;
    this.textViewHistoryNoWorkout = textViewHistoryNoWorkout;
    this.textViewHistoryNoWorkoutSubText = textViewHistoryNoWorkoutSubText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: a null parent and no attachment, so the root has no parent-derived layout
    // params until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than parent, which bind needs.
    // When parent is non-null, it still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    // Attaches by hand when asked; a null parent here makes addView throw, so callers passing true
    // must supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps id set to the first view that was not found.
    int id;
    missingId: {
      // This is the first lookup: if the title container and later views are all absent, the error
      // names constraintLayoutHistoryTitle.
      id = R.id.constraintLayoutHistoryTitle;
      ConstraintLayout constraintLayoutHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutHistoryTitle == null) {
        break missingId;
      }

      id = R.id.groupHistoryNoWorkout;
      Group groupHistoryNoWorkout = ViewBindings.findChildViewById(rootView, id);
      if (groupHistoryNoWorkout == null) {
        break missingId;
      }

      id = R.id.historyCalender;
      MaterialCalendarView historyCalender = ViewBindings.findChildViewById(rootView, id);
      if (historyCalender == null) {
        break missingId;
      }

      id = R.id.imageViewCalendarHistory;
      AppCompatImageView imageViewCalendarHistory = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCalendarHistory == null) {
        break missingId;
      }

      id = R.id.imageViewHistoryNoWorkout;
      AppCompatImageView imageViewHistoryNoWorkout = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHistoryNoWorkout == null) {
        break missingId;
      }

      id = R.id.recyclerViewHistory;
      RecyclerView recyclerViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHistory == null) {
        break missingId;
      }

      id = R.id.textViewExerciseTitle;
      AppCompatTextView textViewExerciseTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseTitle == null) {
        break missingId;
      }

      id = R.id.textViewHistoryDate;
      AppCompatTextView textViewHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewHistoryDate == null) {
        break missingId;
      }

      id = R.id.textViewHistoryNoWorkout;
      AppCompatTextView textViewHistoryNoWorkout = ViewBindings.findChildViewById(rootView, id);
      if (textViewHistoryNoWorkout == null) {
        break missingId;
      }

      id = R.id.textViewHistoryNoWorkoutSubText;
      AppCompatTextView textViewHistoryNoWorkoutSubText = ViewBindings.findChildViewById(rootView, id);
      if (textViewHistoryNoWorkoutSubText == null) {
        break missingId;
      }

      // The root cast runs only after all ten lookups pass, so a wrong root type shows up as
      // ClassCastException, not as a missing view.
      return new FragmentHistoryBinding((ConstraintLayout) rootView, constraintLayoutHistoryTitle,
          groupHistoryNoWorkout, historyCalender, imageViewCalendarHistory,
          imageViewHistoryNoWorkout, recyclerViewHistory, textViewExerciseTitle, textViewHistoryDate,
          textViewHistoryNoWorkout, textViewHistoryNoWorkoutSubText);
    }
    // Reached only through a break, with id still holding the id of the lookup that failed;
    // getResourceName gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
