/*
 * Wraps the inflated dialog_progress layout: its ConstraintLayout root, a Lottie animation view
 * and a text view. Both inflate overloads build the view tree and hand it to bind. bind looks up
 * each child by id and constructs the binding only when every one is found. Otherwise it throws,
 * naming the first id that was missing.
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

import com.airbnb.lottie.LottieAnimationView;
import com.app.workouttracker.R;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView progressAnimation;

  @NonNull
  public final AppCompatTextView textViewProgress;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only views it has
   * already found.
   */
  private DialogProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView progressAnimation, @NonNull AppCompatTextView textViewProgress) {
    this.rootView = rootView;
    this.progressAnimation = progressAnimation;
    this.textViewProgress = textViewProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than the
    // parent. bind therefore receives the right view. The parent, when given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.progressAnimation;
      LottieAnimationView progressAnimation = ViewBindings.findChildViewById(rootView, id);
      if (progressAnimation == null) {
        break missingId;
      }

      id = R.id.textViewProgress;
      AppCompatTextView textViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (textViewProgress == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; it runs only after both
      // children are found.
      return new DialogProgressBinding((ConstraintLayout) rootView, progressAnimation,
          textViewProgress);
    }
    // getResourceName gives the full type-qualified name. For example, a missing textViewProgress
    // yields a name ending in id/textViewProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
