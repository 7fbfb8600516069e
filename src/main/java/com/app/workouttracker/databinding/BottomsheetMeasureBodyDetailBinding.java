/*
 * Maps the bottomsheet_measure_body_detail layout onto ten typed fields, among them an
 * AAChartView, a nested ConstraintLayout, a ConstraintLayout Group and a RecyclerView. inflate
 * creates the tree, and bind finds each required view by id in a fixed order. The binding is built
 * only once all ten are found. The first id that finds nothing ends binding with a
 * NullPointerException naming that resource, so no partly filled binding is ever returned.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;

/**
 * Tied to one inflated tree, and every field is final, so binding a different tree means calling
 * bind again.
 */
public final class BottomsheetMeasureBodyDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AAChartView chartViewMeasureBodyDetail;

  /**
   * A ConstraintLayout nested inside the root and distinct from rootView; getRoot returns the
   * outer layout, not this one.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutMeasureBodyDetailChartAnalytics;

  /**
   * A Group is a helper that sits in the hierarchy as a view with its own id, which is why the
   * lookup can return it; setting its visibility applies to the views it references in the layout.
   */
  @NonNull
  public final Group groupMeasureBodyDetailNoHistory;

  @NonNull
  public final AppCompatImageView imageViewBackMeasureBodyDetail;

  @NonNull
  public final AppCompatImageView imageViewMeasureBodyDetailNoHistory;

  @NonNull
  public final RecyclerView recyclerViewMeasureBodyDetailHistory;

  @NonNull
  public final AppCompatTextView textViewMeasureBodyDetailHistory;

  @NonNull
  public final AppCompatTextView textViewMeasureBodyDetailName;

  @NonNull
  public final AppCompatTextView textViewMeasureBodyDetailNoHistory;

  @NonNull
  public final AppCompatTextView textViewMeasureBodyDetailTitle;

  /**
   * Private, so an instance exists only after all ten lookups in bind have succeeded.
   */
  private BottomsheetMeasureBodyDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AAChartView chartViewMeasureBodyDetail,
      @NonNull ConstraintLayout constraintLayoutMeasureBodyDetailChartAnalytics,
      @NonNull Group groupMeasureBodyDetailNoHistory,
      @NonNull AppCompatImageView imageViewBackMeasureBodyDetail,
      @NonNull AppCompatImageView imageViewMeasureBodyDetailNoHistory,
      @NonNull RecyclerView recyclerViewMeasureBodyDetailHistory,
      @NonNull AppCompatTextView textViewMeasureBodyDetailHistory,
      @NonNull AppCompatTextView textViewMeasureBodyDetailName,
      @NonNull AppCompatTextView textViewMeasureBodyDetailNoHistory,
      @NonNull AppCompatTextView textViewMeasureBodyDetailTitle) {
    this.rootView = rootView;
    this.chartViewMeasureBodyDetail = chartViewMeasureBodyDetail;
    this.constraintLayoutMeasureBodyDetailChartAnalytics = constraintLayoutMeasureBodyDetailChartAnalytics;
    this.groupMeasureBodyDetailNoHistory = groupMeasureBodyDetailNoHistory;
    this.imageViewBackMeasureBodyDetail = imageViewBackMeasureBodyDetail;
    this.imageViewMeasureBodyDetailNoHistory = imageViewMeasureBodyDetailNoHistory;
    this.recyclerViewMeasureBodyDetailHistory = recyclerViewMeasureBodyDetailHistory;
    this.textViewMeasureBodyDetailHistory = textViewMeasureBodyDetailHistory;
    this.textViewMeasureBodyDetailName = textViewMeasureBodyDetailName;
    this.textViewMeasureBodyDetailNoHistory = textViewMeasureBodyDetailNoHistory;
    this.textViewMeasureBodyDetailTitle = textViewMeasureBodyDetailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetMeasureBodyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetMeasureBodyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout root rather than parent;
    // parent is used only for LayoutParams and, when requested, for addView below.
    View root = inflater.inflate(R.layout.bottomsheet_measure_body_detail, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetMeasureBodyDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Ten lookups run in the listed order; a break from any of them skips the return and reaches
    // the throw, with id left at the view that failed.
    missingId: {
      // The chart is looked up like any other child, and the result is cast to AAChartView on
      // assignment, so a chart element without this id stops binding before the other nine are
      // checked.
      id = R.id.chartViewMeasureBodyDetail;
      AAChartView chartViewMeasureBodyDetail = ViewBindings.findChildViewById(rootView, id);
      if (chartViewMeasureBodyDetail == null) {
        break missingId;
      }

      id = R.id.constraintLayoutMeasureBodyDetailChartAnalytics;
      ConstraintLayout constraintLayoutMeasureBodyDetailChartAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutMeasureBodyDetailChartAnalytics == null) {
        break missingId;
      }

      id = R.id.groupMeasureBodyDetailNoHistory;
      // The Group is required just like a visible widget, so a layout without it cannot be bound
      // at all.
      Group groupMeasureBodyDetailNoHistory = ViewBindings.findChildViewById(rootView, id);
      if (groupMeasureBodyDetailNoHistory == null) {
        break missingId;
      }

      id = R.id.imageViewBackMeasureBodyDetail;
      AppCompatImageView imageViewBackMeasureBodyDetail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBackMeasureBodyDetail == null) {
        break missingId;
      }

      id = R.id.imageViewMeasureBodyDetailNoHistory;
      AppCompatImageView imageViewMeasureBodyDetailNoHistory = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMeasureBodyDetailNoHistory == null) {
        break missingId;
      }

      id = R.id.recyclerViewMeasureBodyDetailHistory;
      RecyclerView recyclerViewMeasureBodyDetailHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMeasureBodyDetailHistory == null) {
        break missingId;
      }

      id = R.id.textViewMeasureBodyDetailHistory;
      AppCompatTextView textViewMeasureBodyDetailHistory = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeasureBodyDetailHistory == null) {
        break missingId;
      }

      id = R.id.textViewMeasureBodyDetailName;
      AppCompatTextView textViewMeasureBodyDetailName = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeasureBodyDetailName == null) {
        break missingId;
      }

      id = R.id.textViewMeasureBodyDetailNoHistory;
      AppCompatTextView textViewMeasureBodyDetailNoHistory = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeasureBodyDetailNoHistory == null) {
        break missingId;
      }

      id = R.id.textViewMeasureBodyDetailTitle;
      AppCompatTextView textViewMeasureBodyDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeasureBodyDetailTitle == null) {
        break missingId;
      }

      // Only the outer root is cast here, since the inner ConstraintLayout was already typed by
      // its lookup; a root of any other type throws ClassCastException.
      return new BottomsheetMeasureBodyDetailBinding((ConstraintLayout) rootView,
          chartViewMeasureBodyDetail, constraintLayoutMeasureBodyDetailChartAnalytics,
          groupMeasureBodyDetailNoHistory, imageViewBackMeasureBodyDetail,
          imageViewMeasureBodyDetailNoHistory, recyclerViewMeasureBodyDetailHistory,
          textViewMeasureBodyDetailHistory, textViewMeasureBodyDetailName,
          textViewMeasureBodyDetailNoHistory, textViewMeasureBodyDetailTitle);
    }
    // For example, a layout lacking textViewMeasureBodyDetailTitle passes nine lookups and stops
    // at the last, and the message ends in id/textViewMeasureBodyDetailTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
