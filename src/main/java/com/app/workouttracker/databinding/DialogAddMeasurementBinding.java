/*
 * Binds the add-measurement dialog layout and gives typed access to its two buttons, one
 * text-entry field, a close icon and four text labels. Construction runs through inflate and then
 * bind, which locates all eight children under the root before the private constructor stores
 * them, so a binding never exists with a missing view. Listeners and text are not touched here;
 * callers attach behavior through the public fields after obtaining the binding. The root stays
 * private and is reached through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;
import com.google.android.material.button.MaterialButton;

public final class DialogAddMeasurementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAddMeasurementDelete;

  @NonNull
  public final MaterialButton buttonAddMeasurementSave;

  @NonNull
  public final AppCompatEditText editTextEnterValueAddMeasurement;

  @NonNull
  public final AppCompatImageView imageViewFolderNameClose;

  @NonNull
  public final AppCompatTextView textViewAddMeasurementDate;

  @NonNull
  public final AppCompatTextView textViewAddMeasurementDateValue;

  @NonNull
  public final AppCompatTextView textViewAddMeasurementTitle;

  @NonNull
  public final AppCompatTextView textViewAddMeasurementTypeName;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check. The
   * parameter order must match the call at the end of bind.
   */
  private DialogAddMeasurementBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAddMeasurementDelete,
      @NonNull MaterialButton buttonAddMeasurementSave,
      @NonNull AppCompatEditText editTextEnterValueAddMeasurement,
      @NonNull AppCompatImageView imageViewFolderNameClose,
      @NonNull AppCompatTextView textViewAddMeasurementDate,
      @NonNull AppCompatTextView textViewAddMeasurementDateValue,
      @NonNull AppCompatTextView textViewAddMeasurementTitle,
      @NonNull AppCompatTextView textViewAddMeasurementTypeName) {
    this.rootView = rootView;
    this.buttonAddMeasurementDelete = buttonAddMeasurementDelete;
    this.buttonAddMeasurementSave = buttonAddMeasurementSave;
    this.editTextEnterValueAddMeasurement = editTextEnterValueAddMeasurement;
    this.imageViewFolderNameClose = imageViewFolderNameClose;
    this.textViewAddMeasurementDate = textViewAddMeasurementDate;
    this.textViewAddMeasurementDateValue = textViewAddMeasurementDateValue;
    this.textViewAddMeasurementTitle = textViewAddMeasurementTitle;
    this.textViewAddMeasurementTypeName = textViewAddMeasurementTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater ignores the root's own layout attributes until the view is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get layout params but never lets the inflater attach. addView
    // runs only when asked and appends the root as the parent's last child.
    View root = inflater.inflate(R.layout.dialog_add_measurement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddMeasurementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the field order. If the first two succeed and
    // editTextEnterValueAddMeasurement is absent, the break leaves id set to that id and the
    // remaining five views are never searched.
    missingId: {
      id = R.id.buttonAddMeasurementDelete;
      MaterialButton buttonAddMeasurementDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddMeasurementDelete == null) {
        break missingId;
      }

      id = R.id.buttonAddMeasurementSave;
      MaterialButton buttonAddMeasurementSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddMeasurementSave == null) {
        break missingId;
      }

      id = R.id.editTextEnterValueAddMeasurement;
      // findChildViewById searches below rootView and returns null when nothing matches. The
      // result is cast to the variable's type on assignment, so a view of another class under this
      // id throws ClassCastException instead of breaking out.
      AppCompatEditText editTextEnterValueAddMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (editTextEnterValueAddMeasurement == null) {
        break missingId;
      }

      id = R.id.imageViewFolderNameClose;
      AppCompatImageView imageViewFolderNameClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFolderNameClose == null) {
        break missingId;
      }

      id = R.id.textViewAddMeasurementDate;
      AppCompatTextView textViewAddMeasurementDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddMeasurementDate == null) {
        break missingId;
      }

      id = R.id.textViewAddMeasurementDateValue;
      AppCompatTextView textViewAddMeasurementDateValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddMeasurementDateValue == null) {
        break missingId;
      }

      id = R.id.textViewAddMeasurementTitle;
      AppCompatTextView textViewAddMeasurementTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddMeasurementTitle == null) {
        break missingId;
      }

      id = R.id.textViewAddMeasurementTypeName;
      AppCompatTextView textViewAddMeasurementTypeName = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddMeasurementTypeName == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views, so every field of the new binding is
      // non-null.
      return new DialogAddMeasurementBinding((ConstraintLayout) rootView,
          buttonAddMeasurementDelete, buttonAddMeasurementSave, editTextEnterValueAddMeasurement,
          imageViewFolderNameClose, textViewAddMeasurementDate, textViewAddMeasurementDateValue,
          textViewAddMeasurementTitle, textViewAddMeasurementTypeName);
    }
    // Turns the int id back into its resource name, so the thrown message says which view is
    // missing rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
