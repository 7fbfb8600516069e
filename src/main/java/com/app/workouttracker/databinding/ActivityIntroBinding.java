/*
 * Ties the intro screen's views to typed fields: inflate inflates the layout and passes the root
 * to bind. bind finds the button, tab layout and pager before building the binding, and throws
 * naming the first one it cannot find.
 */
package com.app.workouttracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.app.workouttracker.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the pager, its tab dots and the Skip/Start button of R.layout.activity_intro. Only bind
 * builds an instance, after all three lookups have succeeded, so no field is null.
 */
public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Material button; bind throws ClassCastException if the view with this id is of another
   * class.
   */
  @NonNull
  public final MaterialButton buttonIntro;

  @NonNull
  public final TabLayout tabLayoutIntro;

  @NonNull
  public final ViewPager2 viewPagerIntro;

  private ActivityIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonIntro, @NonNull TabLayout tabLayoutIntro,
      @NonNull ViewPager2 viewPagerIntro) {
    this.rootView = rootView;
    this.buttonIntro = buttonIntro;
    this.tabLayoutIntro = tabLayoutIntro;
    this.viewPagerIntro = viewPagerIntro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here and for the addView below, which requires it to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in declaration order, and the first null breaks out, so later views
    // are never looked up.
    missingId: {
      id = R.id.buttonIntro;
      MaterialButton buttonIntro = ViewBindings.findChildViewById(rootView, id);
      if (buttonIntro == null) {
        break missingId;
      }

      id = R.id.tabLayoutIntro;
      TabLayout tabLayoutIntro = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutIntro == null) {
        break missingId;
      }

      id = R.id.viewPagerIntro;
      ViewPager2 viewPagerIntro = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIntro == null) {
        break missingId;
      }

      return new ActivityIntroBinding((ConstraintLayout) rootView, buttonIntro, tabLayoutIntro,
          viewPagerIntro);
    }
    // id still holds the lookup that failed, so the message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the id into a readable package:id/name string, for example
    // com.app.workouttracker:id/viewPagerIntro when the pager is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
