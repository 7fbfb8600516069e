/*
 * Binds a body measurement row, with a name text, a value text and two chart icons, to typed
 * fields. inflate builds the tree and calls bind, which casts the root, then finds four children
 * in order and stops at the first absent one. constraintLayoutItemHistory and the private root are
 * the same view, so either reaches the whole row.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;

public final class ItemMeasureBodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at the root itself, not a child; bind assigns it from the cast root rather than a
   * lookup, so it can never be the missing view.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutItemHistory;

  @NonNull
  public final AppCompatImageView imageViewAddItemMeasureBodyChart;

  @NonNull
  public final AppCompatImageView imageViewItemMeasureBodyChart;

  @NonNull
  public final AppCompatTextView textViewItemMeasureBodyName;

  @NonNull
  public final AppCompatTextView textViewItemMeasureBodyValue;

  private ItemMeasureBodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutItemHistory,
      @NonNull AppCompatImageView imageViewAddItemMeasureBodyChart,
      @NonNull AppCompatImageView imageViewItemMeasureBodyChart,
      @NonNull AppCompatTextView textViewItemMeasureBodyName,
      @NonNull AppCompatTextView textViewItemMeasureBodyValue) {
    this.rootView = rootView;
    this.constraintLayoutItemHistory = constraintLayoutItemHistory;
    this.imageViewAddItemMeasureBodyChart = imageViewAddItemMeasureBodyChart;
    this.imageViewItemMeasureBodyChart = imageViewItemMeasureBodyChart;
    this.textViewItemMeasureBodyName = textViewItemMeasureBodyName;
    this.textViewItemMeasureBodyValue = textViewItemMeasureBodyValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeasureBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeasureBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; true would return parent,
    // and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.item_measure_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeasureBodyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before a missing child can be reported.
      ConstraintLayout constraintLayoutItemHistory = (ConstraintLayout) rootView;

      // The add-chart icon is checked first, so when both chart icons are absent the message names
      // imageViewAddItemMeasureBodyChart.
      id = R.id.imageViewAddItemMeasureBodyChart;
      AppCompatImageView imageViewAddItemMeasureBodyChart = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAddItemMeasureBodyChart == null) {
        break missingId;
      }

      id = R.id.imageViewItemMeasureBodyChart;
      AppCompatImageView imageViewItemMeasureBodyChart = ViewBindings.findChildViewById(rootView, id);
      if (imageViewItemMeasureBodyChart == null) {
        break missingId;
      }

      id = R.id.textViewItemMeasureBodyName;
      AppCompatTextView textViewItemMeasureBodyName = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemMeasureBodyName == null) {
        break missingId;
      }

      id = R.id.textViewItemMeasureBodyValue;
      AppCompatTextView textViewItemMeasureBodyValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemMeasureBodyValue == null) {
        break missingId;
      }

      // rootView is cast again for the first argument; both casts give the same object, so
      // rootView and constraintLayoutItemHistory hold the same view.
      return new ItemMeasureBodyBinding((ConstraintLayout) rootView, constraintLayoutItemHistory,
          imageViewAddItemMeasureBodyChart, imageViewItemMeasureBodyChart,
          textViewItemMeasureBodyName, textViewItemMeasureBodyValue);
    }
    // id holds the failed lookup, which getResourceName formats as package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
