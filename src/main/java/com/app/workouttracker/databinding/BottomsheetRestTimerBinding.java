/*
 * Gives typed access to the twelve child views of the bottomsheet_rest_timer layout plus its
 * ConstraintLayout root: a MaterialButton, two ConstraintLayout Groups, an image view, two
 * NumberPickers, a ProgressBar, three text views and two plain Views. Callers get an instance from
 * either inflate overload or from bind on a tree that is already inflated, and the inflate path
 * always finishes in bind. bind checks the children one by one and throws on the first id it
 * cannot find, so a returned instance has every field set.
 */
package com.app.workouttracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;
import com.google.android.material.button.MaterialButton;

/**
 * Instances only hold references; reading or changing widget state is left to whoever uses the
 * public final fields.
 */
public final class BottomsheetRestTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonRestTimerStart;

  /**
   * A ConstraintLayout Group sets visibility and elevation for all the views it references at
   * once, so this field and groupRestTimerTime switch whole sets of views without touching each
   * one.
   */
  @NonNull
  public final Group groupRestTimerSelectTime;

  @NonNull
  public final Group groupRestTimerTime;

  @NonNull
  public final AppCompatImageView imageViewBackRestTimer;

  /**
   * Declared as the framework NumberPicker rather than an AppCompat type; the lookup result is
   * assigned to this type, so a view of another class at this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final NumberPicker minutePickerRestTimer;

  @NonNull
  public final ProgressBar progressBarRestTimer;

  @NonNull
  public final NumberPicker secondPickerRestTimer;

  @NonNull
  public final AppCompatTextView textViewRestTimerTimer;

  @NonNull
  public final AppCompatTextView textViewRestTimerTimerCompleted;

  @NonNull
  public final AppCompatTextView textViewRestTimerTitle;

  /**
   * Typed as plain View, so bind accepts any widget at this id; only View methods are available
   * without a cast.
   */
  @NonNull
  public final View view1RestTimer;

  @NonNull
  public final View view2RestTimer;

  private BottomsheetRestTimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonRestTimerStart,
      @NonNull Group groupRestTimerSelectTime, @NonNull Group groupRestTimerTime,
      @NonNull AppCompatImageView imageViewBackRestTimer,
      @NonNull NumberPicker minutePickerRestTimer, @NonNull ProgressBar progressBarRestTimer,
      @NonNull NumberPicker secondPickerRestTimer,
      @NonNull AppCompatTextView textViewRestTimerTimer,
      @NonNull AppCompatTextView textViewRestTimerTimerCompleted,
      @NonNull AppCompatTextView textViewRestTimerTitle, @NonNull View view1RestTimer,
      @NonNull View view2RestTimer) {
    this.rootView = rootView;
    this.buttonRestTimerStart = buttonRestTimerStart;
    this.groupRestTimerSelectTime = groupRestTimerSelectTime;
    this.groupRestTimerTime = groupRestTimerTime;
    this.imageViewBackRestTimer = imageViewBackRestTimer;
    this.minutePickerRestTimer = minutePickerRestTimer;
    this.progressBarRestTimer = progressBarRestTimer;
    this.secondPickerRestTimer = secondPickerRestTimer;
    this.textViewRestTimerTimer = textViewRestTimerTimer;
    this.textViewRestTimerTimerCompleted = textViewRestTimerTimerCompleted;
    this.textViewRestTimerTitle = textViewRestTimerTitle;
    this.view1RestTimer = view1RestTimer;
    this.view2RestTimer = view2RestTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetRestTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetRestTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; parent only supplies layout params during inflation, and the
    // addView below does the attaching, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.bottomsheet_rest_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetRestTimerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break on the first null lookup; id is updated before every
    // lookup, so afterwards it names that view.
    missingId: {
      id = R.id.buttonRestTimerStart;
      MaterialButton buttonRestTimerStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestTimerStart == null) {
        break missingId;
      }

      id = R.id.groupRestTimerSelectTime;
      Group groupRestTimerSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (groupRestTimerSelectTime == null) {
        break missingId;
      }

      id = R.id.groupRestTimerTime;
      Group groupRestTimerTime = ViewBindings.findChildViewById(rootView, id);
      if (groupRestTimerTime == null) {
        break missingId;
      }

      id = R.id.imageViewBackRestTimer;
      AppCompatImageView imageViewBackRestTimer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBackRestTimer == null) {
        break missingId;
      }

      id = R.id.minutePickerRestTimer;
      NumberPicker minutePickerRestTimer = ViewBindings.findChildViewById(rootView, id);
      if (minutePickerRestTimer == null) {
        break missingId;
      }

      id = R.id.progressBarRestTimer;
      ProgressBar progressBarRestTimer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRestTimer == null) {
        break missingId;
      }

      id = R.id.secondPickerRestTimer;
      NumberPicker secondPickerRestTimer = ViewBindings.findChildViewById(rootView, id);
      if (secondPickerRestTimer == null) {
        break missingId;
      }

      id = R.id.textViewRestTimerTimer;
      AppCompatTextView textViewRestTimerTimer = ViewBindings.findChildViewById(rootView, id);
      if (textViewRestTimerTimer == null) {
        break missingId;
      }

      id = R.id.textViewRestTimerTimerCompleted;
      AppCompatTextView textViewRestTimerTimerCompleted = ViewBindings.findChildViewById(rootView, id);
      if (textViewRestTimerTimerCompleted == null) {
        break missingId;
      }

      id = R.id.textViewRestTimerTitle;
      AppCompatTextView textViewRestTimerTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewRestTimerTitle == null) {
        break missingId;
      }

      id = R.id.view1RestTimer;
      View view1RestTimer = ViewBindings.findChildViewById(rootView, id);
      if (view1RestTimer == null) {
        break missingId;
      }

      id = R.id.view2RestTimer;
      View view2RestTimer = ViewBindings.findChildViewById(rootView, id);
      if (view2RestTimer == null) {
        break missingId;
      }

      // Reachable only when all twelve lookups returned views; the cast requires the root to be a
      // ConstraintLayout.
      return new BottomsheetRestTimerBinding((ConstraintLayout) rootView, buttonRestTimerStart,
          groupRestTimerSelectTime, groupRestTimerTime, imageViewBackRestTimer,
          minutePickerRestTimer, progressBarRestTimer, secondPickerRestTimer,
          textViewRestTimerTimer, textViewRestTimerTimerCompleted, textViewRestTimerTitle,
          view1RestTimer, view2RestTimer);
    }
    // getResourceName maps the int id to a readable package:type/entry name. Example: with every
    // child present except view2RestTimer, eleven checks pass, id ends as R.id.view2RestTimer and
    // the thrown message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
