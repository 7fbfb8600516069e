/*
 * Binds the twelve views of the fragment_exercise_chart layout to typed, non-null fields so
 * callers reach them without repeated lookups. Either inflate overload builds the view tree from
 * the layout and hands its root to bind. bind looks up each required id under that root in a fixed
 * order and throws for the first one it cannot find. Otherwise it builds the instance through the
 * private constructor, and getRoot then returns the NestedScrollView for the caller to show.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;

public final class FragmentExerciseChartBinding implements ViewBinding {
  /**
   * Kept private so outside code reaches the root only through getRoot, whose return type is
   * narrowed to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The numbers 1 to 3 in the chart, ConstraintLayout and title field names line up across the
   * three sets, but this class does not tie them together in any other way.
   */
  @NonNull
  public final AAChartView chartViewExerciseChart1;

  @NonNull
  public final AAChartView chartViewExerciseChart2;

  @NonNull
  public final AAChartView chartViewExerciseChart3;

  @NonNull
  public final ConstraintLayout constraintLayoutExerciseChart1;

  @NonNull
  public final ConstraintLayout constraintLayoutExerciseChart2;

  @NonNull
  public final ConstraintLayout constraintLayoutExerciseChart3;

  @NonNull
  public final Group groupExerciseChartNoData;

  @NonNull
  public final AppCompatImageView imageViewExerciseChartNoData;

  @NonNull
  public final AppCompatTextView textViewExerciseChart1Title;

  @NonNull
  public final AppCompatTextView textViewExerciseChart2Title;

  @NonNull
  public final AppCompatTextView textViewExerciseChart3Title;

  @NonNull
  public final AppCompatTextView textViewExerciseChartNoData;

  /**
   * Private, so every instance comes from bind, which has already rejected any null lookup; the
   * constructor itself checks nothing.
   */
  private FragmentExerciseChartBinding(@NonNull NestedScrollView rootView,
      @NonNull AAChartView chartViewExerciseChart1, @NonNull AAChartView chartViewExerciseChart2,
      @NonNull AAChartView chartViewExerciseChart3,
      @NonNull ConstraintLayout constraintLayoutExerciseChart1,
      @NonNull ConstraintLayout constraintLayoutExerciseChart2,
      @NonNull ConstraintLayout constraintLayoutExerciseChart3, @NonNull Group groupExerciseChartNoData,
      @NonNull AppCompatImageView imageViewExerciseChartNoData,
      @NonNull AppCompatTextView textViewExerciseChart1Title,
      @NonNull AppCompatTextView textViewExerciseChart2Title,
      @NonNull AppCompatTextView textViewExerciseChart3Title,
      @NonNull AppCompatTextView textViewExerciseChartNoData) {
    this.rootView = rootView;
    this.chartViewExerciseChart1 = chartViewExerciseChart1;
    this.chartViewExerciseChart2 = chartViewExerciseChart2;
    this.chartViewExerciseChart3 = chartViewExerciseChart3;
    this.constraintLayoutExerciseChart1 = constraintLayoutExerciseChart1;
    this.constraintLayoutExerciseChart2 = constraintLayoutExerciseChart2;
    this.constraintLayoutExerciseChart3 = constraintLayoutExerciseChart3;
    this.groupExerciseChartNoData = groupExerciseChartNoData;
    this.imageViewExerciseChartNoData = imageViewExerciseChartNoData;
    this.textViewExerciseChart1Title = textViewExerciseChart1Title;
    this.textViewExerciseChart2Title = textViewExerciseChart2Title;
    this.textViewExerciseChart3Title = textViewExerciseChart3Title;
    this.textViewExerciseChartNoData = textViewExerciseChartNoData;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExerciseChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExerciseChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater returns the parent, not the
    // inflated view, when it attaches; adding the view separately keeps the layout's own root
    // available for bind.
    View root = inflater.inflate(R.layout.fragment_exercise_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the exception is thrown with the
    // inflated tree already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentExerciseChartBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Each step sets id before searching, so a break leaves id naming the view that failed. For
    // example, if chartViewExerciseChart1 and 2 are found but 3 is absent, the block exits with id
    // equal to R.id.chartViewExerciseChart3, and the nine later lookups never run.
    missingId: {
      id = R.id.chartViewExerciseChart1;
      // The view's type is taken from the variable, so a view with this id but another class fails
      // with ClassCastException instead of giving null.
      AAChartView chartViewExerciseChart1 = ViewBindings.findChildViewById(rootView, id);
      if (chartViewExerciseChart1 == null) {
        break missingId;
      }

      id = R.id.chartViewExerciseChart2;
      AAChartView chartViewExerciseChart2 = ViewBindings.findChildViewById(rootView, id);
      if (chartViewExerciseChart2 == null) {
        break missingId;
      }

      id = R.id.chartViewExerciseChart3;
      AAChartView chartViewExerciseChart3 = ViewBindings.findChildViewById(rootView, id);
      if (chartViewExerciseChart3 == null) {
        break missingId;
      }

      id = R.id.constraintLayoutExerciseChart1;
      ConstraintLayout constraintLayoutExerciseChart1 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutExerciseChart1 == null) {
        break missingId;
      }

      id = R.id.constraintLayoutExerciseChart2;
      ConstraintLayout constraintLayoutExerciseChart2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutExerciseChart2 == null) {
        break missingId;
      }

      id = R.id.constraintLayoutExerciseChart3;
      ConstraintLayout constraintLayoutExerciseChart3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutExerciseChart3 == null) {
        break missingId;
      }

      id = R.id.groupExerciseChartNoData;
      Group groupExerciseChartNoData = ViewBindings.findChildViewById(rootView, id);
      if (groupExerciseChartNoData == null) {
        break missingId;
      }

      id = R.id.imageViewExerciseChartNoData;
      AppCompatImageView imageViewExerciseChartNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExerciseChartNoData == null) {
        break missingId;
      }

      id = R.id.textViewExerciseChart1Title;
      AppCompatTextView textViewExerciseChart1Title = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseChart1Title == null) {
        break missingId;
      }

      id = R.id.textViewExerciseChart2Title;
      AppCompatTextView textViewExerciseChart2Title = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseChart2Title == null) {
        break missingId;
      }

      id = R.id.textViewExerciseChart3Title;
      AppCompatTextView textViewExerciseChart3Title = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseChart3Title == null) {
        break missingId;
      }

      id = R.id.textViewExerciseChartNoData;
      AppCompatTextView textViewExerciseChartNoData = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseChartNoData == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a NestedScrollView; any other root throws
      // ClassCastException even after all twelve lookups have succeeded.
      return new FragmentExerciseChartBinding((NestedScrollView) rootView, chartViewExerciseChart1,
          chartViewExerciseChart2, chartViewExerciseChart3, constraintLayoutExerciseChart1,
          constraintLayoutExerciseChart2, constraintLayoutExerciseChart3, groupExerciseChartNoData,
          imageViewExerciseChartNoData, textViewExerciseChart1Title, textViewExerciseChart2Title,
          textViewExerciseChart3Title, textViewExerciseChartNoData);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view as the layout does.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so neither bind nor inflate declares it; the message is the
    // fixed prefix followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
