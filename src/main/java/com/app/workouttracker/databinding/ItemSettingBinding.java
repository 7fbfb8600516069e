/*
 * Gives typed access to the views of the item_setting layout, so callers can reach them without
 * searching the tree again. Both inflate overloads build the view tree and pass it to bind. bind
 * can also be called directly on a tree inflated elsewhere; it checks that the three required
 * child views exist and wraps them together with the root. Once built, the instance does not
 * change, and getRoot returns the top view to attach to a parent.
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

public final class ItemSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the cast root to both fields; child
   * lookups never return the root itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutItemHistory;

  @NonNull
  public final AppCompatImageView imageViewItemSetting;

  @NonNull
  public final AppCompatTextView textViewItemSetting;

  @NonNull
  public final View viewSettingDivider;

  private ItemSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutItemHistory,
      @NonNull AppCompatImageView imageViewItemSetting,
      @NonNull AppCompatTextView textViewItemSetting, @NonNull View viewSettingDivider) {
    this.rootView = rootView;
    this.constraintLayoutItemHistory = constraintLayoutItemHistory;
    this.imageViewItemSetting = imageViewItemSetting;
    this.textViewItemSetting = textViewItemSetting;
    this.viewSettingDivider = viewSettingDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams; use the
    // three-argument form with the eventual parent when those sizes matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that LayoutParams are generated from it. attachToRoot stays
    // false because passing true would make inflate return the parent instead of the item. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last identifier tried, so after a break the error message names exactly
    // the view that was absent.
    missingId: {
      ConstraintLayout constraintLayoutItemHistory = (ConstraintLayout) rootView;

      id = R.id.imageViewItemSetting;
      AppCompatImageView imageViewItemSetting = ViewBindings.findChildViewById(rootView, id);
      if (imageViewItemSetting == null) {
        break missingId;
      }

      id = R.id.textViewItemSetting;
      AppCompatTextView textViewItemSetting = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemSetting == null) {
        break missingId;
      }

      id = R.id.viewSettingDivider;
      View viewSettingDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSettingDivider == null) {
        break missingId;
      }

      return new ItemSettingBinding((ConstraintLayout) rootView, constraintLayoutItemHistory,
          imageViewItemSetting, textViewItemSetting, viewSettingDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
