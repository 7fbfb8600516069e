/*
 * Wraps the inflated dialog_rest_timer layout. It exposes two material buttons, a close image, a
 * title text and two NumberPicker widgets under a ConstraintLayout root. The inflate overloads
 * produce the tree and delegate to bind. bind resolves the six children in a fixed order and
 * creates the binding only if none is missing. If one is missing, bind throws with that child's
 * resource name. Instances are immutable: each field is set once by the private constructor.
 */
package com.app.workouttracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;
import com.google.android.material.button.MaterialButton;

public final class DialogRestTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonOffRestTimer;

  @NonNull
  public final MaterialButton buttonOnRestTimer;

  @NonNull
  public final AppCompatImageView imageViewRestTimerClose;

  /**
   * Each of the two pickers is a separate NumberPicker field. Its value range and current value
   * are not set here, so they come from the layout or from the caller.
   */
  @NonNull
  public final NumberPicker minutePickerRestTimer;

  @NonNull
  public final NumberPicker secondPickerRestTimer;

  @NonNull
  public final AppCompatTextView textViewRestTimerTitle;

  /**
   * Only bind calls this, after confirming all six lookups succeeded, so no field is ever null.
   */
  private DialogRestTimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonOffRestTimer, @NonNull MaterialButton buttonOnRestTimer,
      @NonNull AppCompatImageView imageViewRestTimerClose,
      @NonNull NumberPicker minutePickerRestTimer, @NonNull NumberPicker secondPickerRestTimer,
      @NonNull AppCompatTextView textViewRestTimerTitle) {
    this.rootView = rootView;
    this.buttonOffRestTimer = buttonOffRestTimer;
    this.buttonOnRestTimer = buttonOnRestTimer;
    this.imageViewRestTimerClose = imageViewRestTimerClose;
    this.minutePickerRestTimer = minutePickerRestTimer;
    this.secondPickerRestTimer = secondPickerRestTimer;
    this.textViewRestTimerTitle = textViewRestTimerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRestTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRestTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always called with attachToRoot false, so it returns the layout's own root. If
    // attachToParent is true, the root is added to parent afterwards, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_rest_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRestTimerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The search order is: off button, on button, close image, minute picker, second picker,
      // title. Only the first missing view is reported, even if later ones are also absent.
      id = R.id.buttonOffRestTimer;
      MaterialButton buttonOffRestTimer = ViewBindings.findChildViewById(rootView, id);
      if (buttonOffRestTimer == null) {
        break missingId;
      }

      id = R.id.buttonOnRestTimer;
      MaterialButton buttonOnRestTimer = ViewBindings.findChildViewById(rootView, id);
      if (buttonOnRestTimer == null) {
        break missingId;
      }

      id = R.id.imageViewRestTimerClose;
      AppCompatImageView imageViewRestTimerClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRestTimerClose == null) {
        break missingId;
      }

      id = R.id.minutePickerRestTimer;
      // Suppose the minute picker is absent. The two buttons and the close image already found are
      // discarded, id still holds R.id.minutePickerRestTimer, and control jumps past the return.
      NumberPicker minutePickerRestTimer = ViewBindings.findChildViewById(rootView, id);
      if (minutePickerRestTimer == null) {
        break missingId;
      }

      id = R.id.secondPickerRestTimer;
      NumberPicker secondPickerRestTimer = ViewBindings.findChildViewById(rootView, id);
      if (secondPickerRestTimer == null) {
        break missingId;
      }

      id = R.id.textViewRestTimerTitle;
      AppCompatTextView textViewRestTimerTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewRestTimerTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a layout whose root has another type fails only
      // after every child lookup passes.
      return new DialogRestTimerBinding((ConstraintLayout) rootView, buttonOffRestTimer,
          buttonOnRestTimer, imageViewRestTimerClose, minutePickerRestTimer, secondPickerRestTimer,
          textViewRestTimerTitle);
    }
    // The name is looked up through the root's resources, giving the type-qualified id name used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
