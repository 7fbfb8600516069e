/*
 * Maps the bottomsheet_create_template layout onto typed fields: a button, two edit texts, two
 * image views, a scroll view, a RecyclerView and a title text. Either inflate overload builds the
 * view tree and passes its root to bind. bind looks up each of the eight required views by id in a
 * fixed order, and builds the binding only when every one is found. A missing view ends binding
 * with a NullPointerException that names its resource, and a root that is not a ConstraintLayout
 * fails at the cast.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds view references only and keeps no other state; each instance belongs to one inflated tree.
 */
public final class BottomsheetCreateTemplateBinding implements ViewBinding {
  /**
   * The top of the inflated tree, exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonCreateTemplateAddExercise;

  @NonNull
  public final AppCompatEditText editTextCreateTemplateName;

  @NonNull
  public final AppCompatEditText editTextCreateTemplateNote;

  @NonNull
  public final AppCompatImageView imageViewBackCreateTemplate;

  @NonNull
  public final AppCompatImageView imageViewDoneCreateTemplate;

  @NonNull
  public final NestedScrollView nestedScrollCreateTemplate;

  @NonNull
  public final RecyclerView recyclerViewTemplateExercise;

  @NonNull
  public final AppCompatTextView textViewCreateTemplateTitle;

  /**
   * Private, so instances come only from bind, which has already found every argument under
   * rootView.
   */
  private BottomsheetCreateTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonCreateTemplateAddExercise,
      @NonNull AppCompatEditText editTextCreateTemplateName,
      @NonNull AppCompatEditText editTextCreateTemplateNote,
      @NonNull AppCompatImageView imageViewBackCreateTemplate,
      @NonNull AppCompatImageView imageViewDoneCreateTemplate,
      @NonNull NestedScrollView nestedScrollCreateTemplate,
      @NonNull RecyclerView recyclerViewTemplateExercise,
      @NonNull AppCompatTextView textViewCreateTemplateTitle) {
    this.rootView = rootView;
    this.buttonCreateTemplateAddExercise = buttonCreateTemplateAddExercise;
    this.editTextCreateTemplateName = editTextCreateTemplateName;
    this.editTextCreateTemplateNote = editTextCreateTemplateNote;
    this.imageViewBackCreateTemplate = imageViewBackCreateTemplate;
    this.imageViewDoneCreateTemplate = imageViewDoneCreateTemplate;
    this.nestedScrollCreateTemplate = nestedScrollCreateTemplate;
    this.recyclerViewTemplateExercise = recyclerViewTemplateExercise;
    this.textViewCreateTemplateTitle = textViewCreateTemplateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetCreateTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetCreateTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout's own root, which bind searches
    // and casts, rather than parent; parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.bottomsheet_create_template, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetCreateTemplateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A break anywhere in this block skips the return at its end and reaches the throw, with id
    // still set to the lookup that failed.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first is
      // reported.
      id = R.id.buttonCreateTemplateAddExercise;
      MaterialButton buttonCreateTemplateAddExercise = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateTemplateAddExercise == null) {
        break missingId;
      }

      id = R.id.editTextCreateTemplateName;
      AppCompatEditText editTextCreateTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (editTextCreateTemplateName == null) {
        break missingId;
      }

      id = R.id.editTextCreateTemplateNote;
      AppCompatEditText editTextCreateTemplateNote = ViewBindings.findChildViewById(rootView, id);
      if (editTextCreateTemplateNote == null) {
        break missingId;
      }

      id = R.id.imageViewBackCreateTemplate;
      AppCompatImageView imageViewBackCreateTemplate = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBackCreateTemplate == null) {
        break missingId;
      }

      id = R.id.imageViewDoneCreateTemplate;
      AppCompatImageView imageViewDoneCreateTemplate = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDoneCreateTemplate == null) {
        break missingId;
      }

      id = R.id.nestedScrollCreateTemplate;
      NestedScrollView nestedScrollCreateTemplate = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollCreateTemplate == null) {
        break missingId;
      }

      id = R.id.recyclerViewTemplateExercise;
      RecyclerView recyclerViewTemplateExercise = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTemplateExercise == null) {
        break missingId;
      }

      id = R.id.textViewCreateTemplateTitle;
      AppCompatTextView textViewCreateTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCreateTemplateTitle == null) {
        break missingId;
      }

      // The layout's top view must be a ConstraintLayout; any other root type throws
      // ClassCastException here even when all eight children were found.
      return new BottomsheetCreateTemplateBinding((ConstraintLayout) rootView,
          buttonCreateTemplateAddExercise, editTextCreateTemplateName, editTextCreateTemplateNote,
          imageViewBackCreateTemplate, imageViewDoneCreateTemplate, nestedScrollCreateTemplate,
          recyclerViewTemplateExercise, textViewCreateTemplateTitle);
    }
    // getResourceName gives the package:type/entry form, so a layout without the note field
    // produces a message ending in id/editTextCreateTemplateNote.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
