/*
 * Gives typed access to the bottomsheet_template_detail layout: a MaterialButton, two
 * AppCompatImageViews, a RecyclerView and two AppCompatTextViews under a ConstraintLayout root. An
 * instance comes from bind, called directly for a tree that already exists or through either
 * inflate overload after inflation. bind resolves the six children by id in declaration order and
 * throws NullPointerException naming the first one it cannot find.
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
import com.google.android.material.button.MaterialButton;

/**
 * Immutable holder: the fields are final and set once by the private constructor, which only bind
 * calls.
 */
public final class BottomsheetTemplateDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonTemplateStartWorkout;

  /**
   * The two image views share a type and differ only by id, so nothing here would notice if their
   * ids were swapped in the layout.
   */
  @NonNull
  public final AppCompatImageView imageViewBackTemplateDetail;

  @NonNull
  public final AppCompatImageView imageViewEditTemplateDetail;

  /**
   * Only the RecyclerView is bound; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerViewTemplateDetail;

  @NonNull
  public final AppCompatTextView textViewTemplateDetailLastPerformed;

  @NonNull
  public final AppCompatTextView textViewTemplateDetailTitle;

  private BottomsheetTemplateDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonTemplateStartWorkout,
      @NonNull AppCompatImageView imageViewBackTemplateDetail,
      @NonNull AppCompatImageView imageViewEditTemplateDetail,
      @NonNull RecyclerView recyclerViewTemplateDetail,
      @NonNull AppCompatTextView textViewTemplateDetailLastPerformed,
      @NonNull AppCompatTextView textViewTemplateDetailTitle) {
    this.rootView = rootView;
    this.buttonTemplateStartWorkout = buttonTemplateStartWorkout;
    this.imageViewBackTemplateDetail = imageViewBackTemplateDetail;
    this.imageViewEditTemplateDetail = imageViewEditTemplateDetail;
    this.recyclerViewTemplateDetail = recyclerViewTemplateDetail;
    this.textViewTemplateDetailLastPerformed = textViewTemplateDetailLastPerformed;
    this.textViewTemplateDetailTitle = textViewTemplateDetailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetTemplateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetTemplateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added with addView
    // instead, so parent must then be non-null.
    View root = inflater.inflate(R.layout.bottomsheet_template_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetTemplateDetailBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the id currently being looked up, so after any break it identifies the missing
    // view.
    missingId: {
      id = R.id.buttonTemplateStartWorkout;
      MaterialButton buttonTemplateStartWorkout = ViewBindings.findChildViewById(rootView, id);
      if (buttonTemplateStartWorkout == null) {
        break missingId;
      }

      id = R.id.imageViewBackTemplateDetail;
      AppCompatImageView imageViewBackTemplateDetail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBackTemplateDetail == null) {
        break missingId;
      }

      id = R.id.imageViewEditTemplateDetail;
      AppCompatImageView imageViewEditTemplateDetail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEditTemplateDetail == null) {
        break missingId;
      }

      id = R.id.recyclerViewTemplateDetail;
      RecyclerView recyclerViewTemplateDetail = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTemplateDetail == null) {
        break missingId;
      }

      id = R.id.textViewTemplateDetailLastPerformed;
      AppCompatTextView textViewTemplateDetailLastPerformed = ViewBindings.findChildViewById(rootView, id);
      if (textViewTemplateDetailLastPerformed == null) {
        break missingId;
      }

      id = R.id.textViewTemplateDetailTitle;
      AppCompatTextView textViewTemplateDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTemplateDetailTitle == null) {
        break missingId;
      }

      // Reached once all six lookups succeed; because rootView is cast, bind rejects a root that
      // is not a ConstraintLayout with ClassCastException.
      return new BottomsheetTemplateDetailBinding((ConstraintLayout) rootView,
          buttonTemplateStartWorkout, imageViewBackTemplateDetail, imageViewEditTemplateDetail,
          recyclerViewTemplateDetail, textViewTemplateDetailLastPerformed,
          textViewTemplateDetailTitle);
    }
    // Example: if imageViewEditTemplateDetail is absent, the first two lookups pass, the third
    // breaks with id set to its id, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
