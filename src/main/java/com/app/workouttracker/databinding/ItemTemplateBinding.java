/*
 * Binds the item_template layout, which has a ConstraintLayout root holding an option icon, a
 * nested RecyclerView and two text views. inflate creates the tree without attaching it,
 * optionally adds it to a parent, and then delegates to bind. bind is the single place where
 * required views are looked up, and where a layout that does not match surfaces as an exception.
 * The nested RecyclerView is only referenced here; any adapter or layout manager for it must be
 * set by the caller.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;

public final class ItemTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutItemTemplate;

  @NonNull
  public final AppCompatImageView imageViewOptionItemTemplate;

  @NonNull
  public final RecyclerView recyclerViewItemTemplateExercises;

  @NonNull
  public final AppCompatTextView textViewItemTemplateLastPerformed;

  @NonNull
  public final AppCompatTextView textViewItemTemplateName;

  private ItemTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutItemTemplate,
      @NonNull AppCompatImageView imageViewOptionItemTemplate,
      @NonNull RecyclerView recyclerViewItemTemplateExercises,
      @NonNull AppCompatTextView textViewItemTemplateLastPerformed,
      @NonNull AppCompatTextView textViewItemTemplateName) {
    this.rootView = rootView;
    this.constraintLayoutItemTemplate = constraintLayoutItemTemplate;
    this.imageViewOptionItemTemplate = imageViewOptionItemTemplate;
    this.recyclerViewItemTemplateExercises = recyclerViewItemTemplateExercises;
    this.textViewItemTemplateLastPerformed = textViewItemTemplateLastPerformed;
    this.textViewItemTemplateName = textViewItemTemplateName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflater.inflate with attachToRoot true would return the parent instead of the new item, so
    // false is always passed and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and stop at the first null, so if several views are
    // missing, only the first in this order is reported.
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is checked.
      ConstraintLayout constraintLayoutItemTemplate = (ConstraintLayout) rootView;

      id = R.id.imageViewOptionItemTemplate;
      AppCompatImageView imageViewOptionItemTemplate = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOptionItemTemplate == null) {
        break missingId;
      }

      id = R.id.recyclerViewItemTemplateExercises;
      RecyclerView recyclerViewItemTemplateExercises = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItemTemplateExercises == null) {
        break missingId;
      }

      id = R.id.textViewItemTemplateLastPerformed;
      AppCompatTextView textViewItemTemplateLastPerformed = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemTemplateLastPerformed == null) {
        break missingId;
      }

      id = R.id.textViewItemTemplateName;
      AppCompatTextView textViewItemTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemTemplateName == null) {
        break missingId;
      }

      return new ItemTemplateBinding((ConstraintLayout) rootView, constraintLayoutItemTemplate,
          imageViewOptionItemTemplate, recyclerViewItemTemplateExercises,
          textViewItemTemplateLastPerformed, textViewItemTemplateName);
    }
    // getResourceName turns the numeric id into a package:type/name string for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
