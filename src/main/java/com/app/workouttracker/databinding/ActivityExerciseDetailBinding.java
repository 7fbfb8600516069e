/*
 * Ties the views of the exercise detail screen to typed fields: either inflate overload inflates
 * the layout and passes its root to bind, which looks up the four child views by id and throws if
 * any is missing.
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
import androidx.viewpager2.widget.ViewPager2;

import com.app.workouttracker.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the back button, title, tabs and pager of R.layout.activity_exercise_detail. Only bind
 * builds an instance, after all four lookups have succeeded, so no field is null.
 */
public final class ActivityExerciseDetailBinding implements ViewBinding {
  /**
   * This is the layout's root, returned by getRoot. bind casts the view it is given, so the root
   * must be a ConstraintLayout or bind throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewBackExerciseDetail;

  @NonNull
  public final TabLayout tabLayoutExerciseDetail;

  @NonNull
  public final AppCompatTextView textViewExerciseDetailTitle;

  @NonNull
  public final ViewPager2 viewPagerExerciseDetail;

  private ActivityExerciseDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageViewBackExerciseDetail,
      @NonNull TabLayout tabLayoutExerciseDetail,
      @NonNull AppCompatTextView textViewExerciseDetailTitle,
      @NonNull ViewPager2 viewPagerExerciseDetail) {
    this.rootView = rootView;
    this.imageViewBackExerciseDetail = imageViewBackExerciseDetail;
    this.tabLayoutExerciseDetail = tabLayoutExerciseDetail;
    this.textViewExerciseDetailTitle = textViewExerciseDetailTitle;
    this.viewPagerExerciseDetail = viewPagerExerciseDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExerciseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes on the XML root are not applied until a caller
    // adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExerciseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false and added afterwards, so parent must be
    // non-null whenever attachToParent is true. When it is false, parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_exercise_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExerciseDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, then breaks out of this block on the first null,
    // skipping the constructor.
    missingId: {
      id = R.id.imageViewBackExerciseDetail;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the id.
      AppCompatImageView imageViewBackExerciseDetail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBackExerciseDetail == null) {
        break missingId;
      }

      id = R.id.tabLayoutExerciseDetail;
      TabLayout tabLayoutExerciseDetail = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutExerciseDetail == null) {
        break missingId;
      }

      id = R.id.textViewExerciseDetailTitle;
      AppCompatTextView textViewExerciseDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewExerciseDetailTitle == null) {
        break missingId;
      }

      id = R.id.viewPagerExerciseDetail;
      ViewPager2 viewPagerExerciseDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerExerciseDetail == null) {
        break missingId;
      }

      return new ActivityExerciseDetailBinding((ConstraintLayout) rootView,
          imageViewBackExerciseDetail, tabLayoutExerciseDetail, textViewExerciseDetailTitle,
          viewPagerExerciseDetail);
    }
    // id still holds the lookup that failed, so the message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the resource, for example
    // com.app.workouttracker:id/tabLayoutExerciseDetail when the tab layout is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
