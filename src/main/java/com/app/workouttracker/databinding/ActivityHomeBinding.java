/*
 * Ties the home screen's views to typed fields: inflate builds the layout and hands its root to
 * bind, which must find the banner ad, the five menu icons and the pager before it constructs the
 * binding. A missing view stops the lookups and raises an exception naming it, so a layout edit
 * that drops or renames one of these ids fails here rather than later.
 */
package com.app.workouttracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.app.workouttracker.R;
import com.google.android.gms.ads.AdView;

/**
 * Holds the page pager, the banner ad and the five bottom menu icons of R.layout.activity_home.
 * Only bind builds an instance, after all seven lookups have succeeded, so no field is null.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field has the ads library's AdView type, so bind fails with ClassCastException if the
   * view with this id is of another class.
   */
  @NonNull
  public final AdView bannerAdHome;

  @NonNull
  public final AppCompatImageView imageViewHomeExercise;

  @NonNull
  public final AppCompatImageView imageViewHomeHistory;

  @NonNull
  public final AppCompatImageView imageViewHomeProfile;

  @NonNull
  public final AppCompatImageView imageViewHomeSetting;

  @NonNull
  public final AppCompatImageView imageViewHomeWorkout;

  @NonNull
  public final ViewPager2 viewPagerHome;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdView bannerAdHome,
      @NonNull AppCompatImageView imageViewHomeExercise,
      @NonNull AppCompatImageView imageViewHomeHistory,
      @NonNull AppCompatImageView imageViewHomeProfile,
      @NonNull AppCompatImageView imageViewHomeSetting,
      @NonNull AppCompatImageView imageViewHomeWorkout,
      @NonNull ViewPager2 viewPagerHome) {
    this.rootView = rootView;
    this.bannerAdHome = bannerAdHome;
    this.imageViewHomeExercise = imageViewHomeExercise;
    this.imageViewHomeHistory = imageViewHomeHistory;
    this.imageViewHomeProfile = imageViewHomeProfile;
    this.imageViewHomeSetting = imageViewHomeSetting;
    this.imageViewHomeWorkout = imageViewHomeWorkout;
    this.viewPagerHome = viewPagerHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, and it dereferences parent, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the alphabetical order of the ids, so when several views are missing only the
    // first in that order is reported. For example, with both imageViewHomeHistory and
    // viewPagerHome absent, the message names imageViewHomeHistory.
    missingId: {
      id = R.id.bannerAdHome;
      // A null result means no descendant of rootView carries this id.
      AdView bannerAdHome = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdHome == null) {
        break missingId;
      }

      id = R.id.imageViewHomeExercise;
      AppCompatImageView imageViewHomeExercise = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHomeExercise == null) {
        break missingId;
      }

      id = R.id.imageViewHomeHistory;
      AppCompatImageView imageViewHomeHistory = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHomeHistory == null) {
        break missingId;
      }

      id = R.id.imageViewHomeProfile;
      AppCompatImageView imageViewHomeProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHomeProfile == null) {
        break missingId;
      }

      id = R.id.imageViewHomeSetting;
      AppCompatImageView imageViewHomeSetting = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHomeSetting == null) {
        break missingId;
      }

      id = R.id.imageViewHomeWorkout;
      AppCompatImageView imageViewHomeWorkout = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHomeWorkout == null) {
        break missingId;
      }

      id = R.id.viewPagerHome;
      ViewPager2 viewPagerHome = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerHome == null) {
        break missingId;
      }

      // rootView is cast only after every lookup has passed, so a wrong root type surfaces as
      // ClassCastException rather than as a missing-view error.
      return new ActivityHomeBinding((ConstraintLayout) rootView, bannerAdHome,
          imageViewHomeExercise, imageViewHomeHistory, imageViewHomeProfile, imageViewHomeSetting,
          imageViewHomeWorkout, viewPagerHome);
    }
    // id still holds the lookup that failed, so the message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception also propagates out of both inflate overloads, since each ends in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
