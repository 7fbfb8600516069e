/*
 * Binds the adjust-time dialog layout and exposes its OK button, close icon, a switch, a
 * ConstraintLayout Group and eight text views as typed final fields. Creation always goes from
 * inflate to bind to the private constructor. bind resolves all twelve children before
 * constructing and throws on the first one that is absent. Nothing here reads or changes the
 * views' state; callers set times, switch state and the group's visibility through the fields
 * after binding. getRoot supplies the ConstraintLayout that holds them for display.
 */
package com.app.workouttracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;
import com.google.android.material.button.MaterialButton;

public final class DialogAdjustTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAdjustTimeOk;

  /**
   * A ConstraintLayout helper rather than a drawn view; setting its visibility applies to each
   * view it references in the layout.
   */
  @NonNull
  public final Group groupAutomaticTime;

  @NonNull
  public final AppCompatImageView imageViewAdjustTimeClose;

  @NonNull
  public final SwitchCompat switchAdjustTimeAutomatic;

  @NonNull
  public final AppCompatTextView textViewAdjustTimeAutomatic;

  @NonNull
  public final AppCompatTextView textViewAdjustTimeDuration;

  @NonNull
  public final AppCompatTextView textViewAdjustTimeDurationTime;

  @NonNull
  public final AppCompatTextView textViewAdjustTimeEnd;

  @NonNull
  public final AppCompatTextView textViewAdjustTimeEndTime;

  @NonNull
  public final AppCompatTextView textViewAdjustTimeStart;

  @NonNull
  public final AppCompatTextView textViewAdjustTimeStartTime;

  @NonNull
  public final AppCompatTextView textViewAdjustTimeTitle;

  /**
   * Eight AppCompatTextView parameters run in a row, so a reordered argument in bind would still
   * compile but wire a label to the wrong field. Keep both lists in the same order.
   */
  private DialogAdjustTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAdjustTimeOk, @NonNull Group groupAutomaticTime,
      @NonNull AppCompatImageView imageViewAdjustTimeClose,
      @NonNull SwitchCompat switchAdjustTimeAutomatic,
      @NonNull AppCompatTextView textViewAdjustTimeAutomatic,
      @NonNull AppCompatTextView textViewAdjustTimeDuration,
      @NonNull AppCompatTextView textViewAdjustTimeDurationTime,
      @NonNull AppCompatTextView textViewAdjustTimeEnd,
      @NonNull AppCompatTextView textViewAdjustTimeEndTime,
      @NonNull AppCompatTextView textViewAdjustTimeStart,
      @NonNull AppCompatTextView textViewAdjustTimeStartTime,
      @NonNull AppCompatTextView textViewAdjustTimeTitle) {
    this.rootView = rootView;
    this.buttonAdjustTimeOk = buttonAdjustTimeOk;
    this.groupAutomaticTime = groupAutomaticTime;
    this.imageViewAdjustTimeClose = imageViewAdjustTimeClose;
    this.switchAdjustTimeAutomatic = switchAdjustTimeAutomatic;
    this.textViewAdjustTimeAutomatic = textViewAdjustTimeAutomatic;
    this.textViewAdjustTimeDuration = textViewAdjustTimeDuration;
    this.textViewAdjustTimeDurationTime = textViewAdjustTimeDurationTime;
    this.textViewAdjustTimeEnd = textViewAdjustTimeEnd;
    this.textViewAdjustTimeEndTime = textViewAdjustTimeEndTime;
    this.textViewAdjustTimeStart = textViewAdjustTimeStart;
    this.textViewAdjustTimeStartTime = textViewAdjustTimeStartTime;
    this.textViewAdjustTimeTitle = textViewAdjustTimeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdjustTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached. Its own layout_ attributes are ignored because there is no parent
    // to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdjustTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping the inflater's attach off gives the root layout params matched
    // to that parent. The manual addView then attaches on request, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_adjust_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdjustTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup and read only after the block, so on a break it holds
    // the failing id. For example, if the switch is absent, it holds
    // R.id.switchAdjustTimeAutomatic and the eight text views are never checked.
    missingId: {
      id = R.id.buttonAdjustTimeOk;
      MaterialButton buttonAdjustTimeOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdjustTimeOk == null) {
        break missingId;
      }

      id = R.id.groupAutomaticTime;
      // findChildViewById returns null for an id it cannot find and does not throw itself; the
      // check below turns that null into the break.
      Group groupAutomaticTime = ViewBindings.findChildViewById(rootView, id);
      if (groupAutomaticTime == null) {
        break missingId;
      }

      id = R.id.imageViewAdjustTimeClose;
      AppCompatImageView imageViewAdjustTimeClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAdjustTimeClose == null) {
        break missingId;
      }

      id = R.id.switchAdjustTimeAutomatic;
      SwitchCompat switchAdjustTimeAutomatic = ViewBindings.findChildViewById(rootView, id);
      if (switchAdjustTimeAutomatic == null) {
        break missingId;
      }

      id = R.id.textViewAdjustTimeAutomatic;
      AppCompatTextView textViewAdjustTimeAutomatic = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdjustTimeAutomatic == null) {
        break missingId;
      }

      id = R.id.textViewAdjustTimeDuration;
      AppCompatTextView textViewAdjustTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdjustTimeDuration == null) {
        break missingId;
      }

      id = R.id.textViewAdjustTimeDurationTime;
      AppCompatTextView textViewAdjustTimeDurationTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdjustTimeDurationTime == null) {
        break missingId;
      }

      id = R.id.textViewAdjustTimeEnd;
      AppCompatTextView textViewAdjustTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdjustTimeEnd == null) {
        break missingId;
      }

      id = R.id.textViewAdjustTimeEndTime;
      AppCompatTextView textViewAdjustTimeEndTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdjustTimeEndTime == null) {
        break missingId;
      }

      id = R.id.textViewAdjustTimeStart;
      AppCompatTextView textViewAdjustTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdjustTimeStart == null) {
        break missingId;
      }

      id = R.id.textViewAdjustTimeStartTime;
      AppCompatTextView textViewAdjustTimeStartTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdjustTimeStartTime == null) {
        break missingId;
      }

      id = R.id.textViewAdjustTimeTitle;
      AppCompatTextView textViewAdjustTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdjustTimeTitle == null) {
        break missingId;
      }

      // Runs only if all twelve lookups succeeded; the arguments follow the constructor's
      // parameter order exactly.
      return new DialogAdjustTimeBinding((ConstraintLayout) rootView, buttonAdjustTimeOk,
          groupAutomaticTime, imageViewAdjustTimeClose, switchAdjustTimeAutomatic,
          textViewAdjustTimeAutomatic, textViewAdjustTimeDuration, textViewAdjustTimeDurationTime,
          textViewAdjustTimeEnd, textViewAdjustTimeEndTime, textViewAdjustTimeStart,
          textViewAdjustTimeStartTime, textViewAdjustTimeTitle);
    }
    // Resolves the failing id to a name such as package:id/switchAdjustTimeAutomatic. The
    // exception is a NullPointerException, so callers that catch a missing view must catch that
    // type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
