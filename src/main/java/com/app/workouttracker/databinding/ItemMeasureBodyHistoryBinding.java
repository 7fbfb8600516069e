/*
 * Binds one row of a measurement's history, a date text and a value text, to typed fields over a
 * ConstraintLayout root. inflate builds the tree and passes it to bind, which finds both texts and
 * throws on the first one missing.
 */
package com.app.workouttracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;

public final class ItemMeasureBodyHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view under a second name; bind sets it from the cast of rootView, so it never needs a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutItemHistory;

  @NonNull
  public final AppCompatTextView textViewItemMeasureBodyHistoryDate;

  @NonNull
  public final AppCompatTextView textViewItemMeasureBodyHistoryValue;

  private ItemMeasureBodyHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutItemHistory,
      @NonNull AppCompatTextView textViewItemMeasureBodyHistoryDate,
      @NonNull AppCompatTextView textViewItemMeasureBodyHistoryValue) {
    this.rootView = rootView;
    this.constraintLayoutItemHistory = constraintLayoutItemHistory;
    this.textViewItemMeasureBodyHistoryDate = textViewItemMeasureBodyHistoryDate;
    this.textViewItemMeasureBodyHistoryValue = textViewItemMeasureBodyHistoryValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeasureBodyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes give no layout params at inflation, and the
    // caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeasureBodyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_measure_body_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeasureBodyHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Throws ClassCastException here, before either lookup, if the root is not a
      // ConstraintLayout.
      ConstraintLayout constraintLayoutItemHistory = (ConstraintLayout) rootView;

      // Date is looked up before value, so with both missing the error names
      // textViewItemMeasureBodyHistoryDate.
      id = R.id.textViewItemMeasureBodyHistoryDate;
      AppCompatTextView textViewItemMeasureBodyHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemMeasureBodyHistoryDate == null) {
        break missingId;
      }

      id = R.id.textViewItemMeasureBodyHistoryValue;
      AppCompatTextView textViewItemMeasureBodyHistoryValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemMeasureBodyHistoryValue == null) {
        break missingId;
      }

      return new ItemMeasureBodyHistoryBinding((ConstraintLayout) rootView,
          constraintLayoutItemHistory, textViewItemMeasureBodyHistoryDate,
          textViewItemMeasureBodyHistoryValue);
    }
    // Reached only through a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
