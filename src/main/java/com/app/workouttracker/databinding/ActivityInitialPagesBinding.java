package com.app.workouttracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.workouttracker.R;

/**
 * Holds the root of R.layout.activity_initial_pages. The activity reaches the container of the
 * initial pages only through R.id.frameLayoutInitialPages, so the binding keeps no field for it.
 */
public final class ActivityInitialPagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityInitialPagesBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitialPagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitialPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_initial_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitialPagesBinding bind(@NonNull View rootView) {
    // With no child to look up, only the root itself is checked.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityInitialPagesBinding((ConstraintLayout) rootView);
  }
}
