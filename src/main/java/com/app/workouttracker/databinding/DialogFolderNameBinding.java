/*
 * Binds the folder-name dialog layout and holds typed references to its save button, name entry
 * field, close icon and two text labels. inflate builds the tree and passes its root to bind. bind
 * finds all five children before the private constructor stores them, so no binding exists with a
 * missing view. The fields are final and public, and getRoot returns the enclosing
 * ConstraintLayout.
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

public final class DialogFolderNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonFolderNameSave;

  @NonNull
  public final AppCompatEditText editTextFolderNameEnterName;

  @NonNull
  public final AppCompatImageView imageViewFolderNameClose;

  @NonNull
  public final AppCompatTextView textViewFolderNameSubTitle;

  @NonNull
  public final AppCompatTextView textViewFolderNameTitle;

  private DialogFolderNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonFolderNameSave,
      @NonNull AppCompatEditText editTextFolderNameEnterName,
      @NonNull AppCompatImageView imageViewFolderNameClose,
      @NonNull AppCompatTextView textViewFolderNameSubTitle,
      @NonNull AppCompatTextView textViewFolderNameTitle) {
    this.rootView = rootView;
    this.buttonFolderNameSave = buttonFolderNameSave;
    this.editTextFolderNameEnterName = editTextFolderNameEnterName;
    this.imageViewFolderNameClose = imageViewFolderNameClose;
    this.textViewFolderNameSubTitle = textViewFolderNameSubTitle;
    this.textViewFolderNameTitle = textViewFolderNameTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFolderNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; with no parent, the caller decides later where getRoot goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFolderNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater call never attaches. The addView below performs the attachment and throws if
    // attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.dialog_folder_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFolderNameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first missing child, break jumps past the return with id still holding that child's
    // id. For example, a missing title view leaves R.id.textViewFolderNameTitle, the last one
    // checked.
    missingId: {
      id = R.id.buttonFolderNameSave;
      MaterialButton buttonFolderNameSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonFolderNameSave == null) {
        break missingId;
      }

      id = R.id.editTextFolderNameEnterName;
      // A match of another class would throw ClassCastException at this assignment rather than
      // reach the missing-view path.
      AppCompatEditText editTextFolderNameEnterName = ViewBindings.findChildViewById(rootView, id);
      if (editTextFolderNameEnterName == null) {
        break missingId;
      }

      id = R.id.imageViewFolderNameClose;
      AppCompatImageView imageViewFolderNameClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFolderNameClose == null) {
        break missingId;
      }

      id = R.id.textViewFolderNameSubTitle;
      AppCompatTextView textViewFolderNameSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewFolderNameSubTitle == null) {
        break missingId;
      }

      id = R.id.textViewFolderNameTitle;
      AppCompatTextView textViewFolderNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewFolderNameTitle == null) {
        break missingId;
      }

      // rootView is cast here, so a layout whose top element is not a ConstraintLayout fails at
      // this point.
      return new DialogFolderNameBinding((ConstraintLayout) rootView, buttonFolderNameSave,
          editTextFolderNameEnterName, imageViewFolderNameClose, textViewFolderNameSubTitle,
          textViewFolderNameTitle);
    }
    // The resource name, not the raw int, goes into the message so the failing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
