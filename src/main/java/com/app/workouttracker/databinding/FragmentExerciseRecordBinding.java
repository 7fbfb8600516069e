/*
 * Binds the twelve views of the fragment_exercise_record layout to typed, non-null fields under a
 * NestedScrollView root. There is a MaterialButton, a ConstraintLayout, four numbered pairs of
 * label and data text views, and two more text views. The inflate overloads build the view tree
 * and call bind, which looks up every id in a fixed order. bind throws for the first missing view;
 * otherwise it calls the private constructor, so any instance holds all twelve references, and
 * getRoot returns the root for display.
 */
package com.app.workouttracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentExerciseRecordBinding implements ViewBinding {
  /**
   * Private and typed as NestedScrollView; callers reach it only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Only this MaterialButton is bound here; no click listener or other behaviour is set on it in
   * this class.
   */
  @NonNull
  public final MaterialButton buttonExerciseRecordGoalHistory;

  @NonNull
  public final ConstraintLayout constraintLayoutExerciseRecord;

  /**
   * Fields 1 to 4 each come as a pair, a plain text view and a matching Data text view. The
   * numbers in the names are the only link between the two views of a pair.
   */
  @NonNull
  public final AppCompatTextView textViewExerciseRecordField1;

  @NonNull
  public final AppCompatTextView textViewExerciseRecordField1Data;

  @NonNull
  public final AppCompatTextView textViewExerciseRecordField2;

  @NonNull
  public final AppCompatTextView textViewExerciseRecordField2Data;

  @NonNull
  public final AppCompatTextView textViewExerciseRecordField3;

  @NonNull
  public final AppCompatTextView textViewExerciseRecordField3Data;

  @NonNull
  public final AppCompatTextView textViewExerciseRecordField4;

  @NonNull
  public final AppCompatTextView textViewExerciseRecordField4Data;

  @NonNull
  public final AppCompatTextView textViewExerciseRecordLifetimeStat;

  @NonNull
  public final AppCompatTextView textViewExerciseRecordPersonalRecord;

  /**
   * Private, so instances come only from bind, after each of the twelve lookups has returned
   * non-null.
   */
  private FragmentExerciseRecordBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton buttonExerciseRecordGoalHistory,
      @NonNull ConstraintLayout constraintLayoutExerciseRecord,
      @NonNull AppCompatTextView textViewExerciseRecordField1,
      @NonNull AppCompatTextView textViewExerciseRecordField1Data,
      @NonNull AppCompatTextView textViewExerciseRecordField2,
      @NonNull AppCompatTextView textViewExerciseRecordField2Data,
      @NonNull AppCompatTextView textViewExerciseRecordField3,
      @NonNull AppCompatTextView textViewExerciseRecordField3Data,
      @NonNull AppCompatTextView textViewExerciseRecordField4,
      @NonNull AppCompatTextView textViewExerciseRecordField4Data,
      @NonNull AppCompatTextView textViewExerciseRecordLifetimeStat,
      @NonNull AppCompatTextView textViewExerciseRecordPersonalRecord) {
    this.rootView = rootView;
    this.buttonExerciseRecordGoalHistory = buttonExerciseRecordGoalHistory;
    this.constraintLayoutExerciseRecord = constraintLayoutExerciseRecord;
    this.textViewExerciseRecordField1 = textViewExerciseRecordField1;
    this.textViewExerciseRecordField1Data = textViewExerciseRecordField1Data;
    this.textViewExerciseRecordField2 = textViewExerciseRecordField2;
    this.textViewExerciseRecordField2Data = textViewExerciseRecordField2Data;
    this.textViewExerciseRecordField3 = textViewExerciseRecordField3;
    this.textViewExerciseRecordField3Data = textViewExerciseRecordField3Data;
    this.textViewExerciseRecordField4 = textViewExerciseRecordField4;
    this.textViewExerciseRecordField4Data = textViewExerciseRecordField4Data;
    this.textViewExerciseRecordLifetimeStat = textViewExerciseRecordLifetimeStat;
    this.textViewExerciseRecordPersonalRecord = textViewExerciseRecordPersonalRecord;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExerciseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExerciseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed false so that inflate returns the layout's own root; the parent, if
    // any, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_exercise_record, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so a missing view still leaves the tree attached to
      // parent when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExerciseRecordBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // The label is exited only by break, and the end of the block always returns, so the code
    // after it runs only when a view was not found.
    missingId: {
      id = R.id.buttonExerciseRecordGoalHistory;
      // The id is stored before each search so that a break leaves it naming the failed lookup.
      // For example, if the button and layout exist but textViewExerciseRecordField1 does not, id
      // stays at that field's id and the other nine lookups are skipped.
      MaterialButton buttonExerciseRecordGoalHistory = ViewBindings.findChildViewById(rootView, id);
      if (buttonExerciseRecordGoalHistory == null) {
        break missingId;
      }

      id = R.id.constraintLayoutExerciseRecord;
      ConstraintLayout constraintLayoutExerciseRecord = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutExerciseRecord == null) {
        break missingId;
      }

      id = R.id.textViewExerciseRecordField1;
      AppCompatTextView textViewExerciseRecordField1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseRecordField1 == null) {
        break missingId;
      }

      id = R.id.textViewExerciseRecordField1Data;
      AppCompatTextView textViewExerciseRecordField1Data = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseRecordField1Data == null) {
        break missingId;
      }

      id = R.id.textViewExerciseRecordField2;
      AppCompatTextView textViewExerciseRecordField2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseRecordField2 == null) {
        break missingId;
      }

      id = R.id.textViewExerciseRecordField2Data;
      AppCompatTextView textViewExerciseRecordField2Data = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseRecordField2Data == null) {
        break missingId;
      }

      id = R.id.textViewExerciseRecordField3;
      AppCompatTextView textViewExerciseRecordField3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseRecordField3 == null) {
        break missingId;
      }

      id = R.id.textViewExerciseRecordField3Data;
      AppCompatTextView textViewExerciseRecordField3Data = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseRecordField3Data == null) {
        break missingId;
      }

      id = R.id.textViewExerciseRecordField4;
      AppCompatTextView textViewExerciseRecordField4 = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseRecordField4 == null) {
        break missingId;
      }

      id = R.id.textViewExerciseRecordField4Data;
      AppCompatTextView textViewExerciseRecordField4Data = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseRecordField4Data == null) {
        break missingId;
      }

      id = R.id.textViewExerciseRecordLifetimeStat;
      AppCompatTextView textViewExerciseRecordLifetimeStat = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseRecordLifetimeStat == null) {
        break missingId;
      }

      id = R.id.textViewExerciseRecordPersonalRecord;
      AppCompatTextView textViewExerciseRecordPersonalRecord = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseRecordPersonalRecord == null) {
        break missingId;
      }

      // The view passed to bind must be a NestedScrollView; any other root type throws
      // ClassCastException here after every lookup has succeeded.
      return new FragmentExerciseRecordBinding((NestedScrollView) rootView,
          buttonExerciseRecordGoalHistory, constraintLayoutExerciseRecord,
          textViewExerciseRecordField1, textViewExerciseRecordField1Data,
          textViewExerciseRecordField2, textViewExerciseRecordField2Data,
          textViewExerciseRecordField3, textViewExerciseRecordField3Data,
          textViewExerciseRecordField4, textViewExerciseRecordField4Data,
          textViewExerciseRecordLifetimeStat, textViewExerciseRecordPersonalRecord);
    }
    // getResourceName gives the full name of the failing id, so the message names the view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, which neither bind nor inflate declares.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
