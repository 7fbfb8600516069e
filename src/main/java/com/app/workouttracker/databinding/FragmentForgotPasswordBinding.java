/*
 * Keeps final, typed references to the views of R.layout.fragment_forgot_password so calling code
 * needs no lookups of its own. Both inflate overloads inflate that layout and pass the root to
 * bind. bind finds each of the nine child views by id in a fixed order and stops at the first one
 * that is absent, throwing with that id's resource name. Otherwise it passes all nine views and
 * the root to the private constructor, and the binding keeps pointing at the views that existed
 * when bind ran.
 */
package com.app.workouttracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;
import com.google.android.material.button.MaterialButton;

/**
 * Every public field is non-null once an instance exists, because bind throws before the
 * constructor runs if any lookup fails.
 */
public final class FragmentForgotPasswordBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it as a ConstraintLayout, and it is the same object bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonForgotSubmit;

  @NonNull
  public final AppCompatEditText editTextForgotEmail;

  @NonNull
  public final Guideline guideline1Forgot;

  @NonNull
  public final AppCompatImageView imageViewBackForgot;

  @NonNull
  public final AppCompatImageView imageViewForgot;

  @NonNull
  public final AppCompatImageView imageViewForgotTitle;

  @NonNull
  public final ScrollView scrollViewForgot;

  @NonNull
  public final AppCompatTextView textViewForgotSubTitle;

  @NonNull
  public final AppCompatTextView textViewForgotYourPassword;

  /**
   * Private, so instances come only through bind, which has already rejected null for each
   * argument.
   */
  private FragmentForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonForgotSubmit, @NonNull AppCompatEditText editTextForgotEmail,
      @NonNull Guideline guideline1Forgot, @NonNull AppCompatImageView imageViewBackForgot,
      @NonNull AppCompatImageView imageViewForgot,
      @NonNull AppCompatImageView imageViewForgotTitle, @NonNull ScrollView scrollViewForgot,
      @NonNull AppCompatTextView textViewForgotSubTitle,
      @NonNull AppCompatTextView textViewForgotYourPassword) {
    this.rootView = rootView;
    this.buttonForgotSubmit = buttonForgotSubmit;
    this.editTextForgotEmail = editTextForgotEmail;
    this.guideline1Forgot = guideline1Forgot;
    this.imageViewBackForgot = imageViewBackForgot;
    this.imageViewForgot = imageViewForgot;
    this.imageViewForgotTitle = imageViewForgotTitle;
    this.scrollViewForgot = scrollViewForgot;
    this.textViewForgotSubTitle = textViewForgotSubTitle;
    this.textViewForgotYourPassword = textViewForgotYourPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller adds it.
   */
  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params here. The returned
    // view is then the layout root rather than parent, which bind needs; attaching happens in the
    // next step.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    // If attachToParent is true, parent must be non-null, or addView is called on null and fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps id set to the first view that was not found.
    int id;
    missingId: {
      // The order matters only for the message: if both the button and the email field are
      // missing, the error names buttonForgotSubmit.
      id = R.id.buttonForgotSubmit;
      // The view type comes from the assignment, so a view with this id but of another class fails
      // with ClassCastException instead of the missing-view error.
      MaterialButton buttonForgotSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgotSubmit == null) {
        break missingId;
      }

      id = R.id.editTextForgotEmail;
      AppCompatEditText editTextForgotEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextForgotEmail == null) {
        break missingId;
      }

      id = R.id.guideline1Forgot;
      Guideline guideline1Forgot = ViewBindings.findChildViewById(rootView, id);
      if (guideline1Forgot == null) {
        break missingId;
      }

      id = R.id.imageViewBackForgot;
      AppCompatImageView imageViewBackForgot = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBackForgot == null) {
        break missingId;
      }

      id = R.id.imageViewForgot;
      AppCompatImageView imageViewForgot = ViewBindings.findChildViewById(rootView, id);
      if (imageViewForgot == null) {
        break missingId;
      }

      id = R.id.imageViewForgotTitle;
      AppCompatImageView imageViewForgotTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewForgotTitle == null) {
        break missingId;
      }

      id = R.id.scrollViewForgot;
      ScrollView scrollViewForgot = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewForgot == null) {
        break missingId;
      }

      id = R.id.textViewForgotSubTitle;
      AppCompatTextView textViewForgotSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewForgotSubTitle == null) {
        break missingId;
      }

      id = R.id.textViewForgotYourPassword;
      AppCompatTextView textViewForgotYourPassword = ViewBindings.findChildViewById(rootView, id);
      if (textViewForgotYourPassword == null) {
        break missingId;
      }

      // Every lookup succeeded, but the cast still requires the layout root to be a
      // ConstraintLayout; any other type throws ClassCastException.
      return new FragmentForgotPasswordBinding((ConstraintLayout) rootView, buttonForgotSubmit,
          editTextForgotEmail, guideline1Forgot, imageViewBackForgot, imageViewForgot,
          imageViewForgotTitle, scrollViewForgot, textViewForgotSubTitle,
          textViewForgotYourPassword);
    }
    // Reached only through a break; getResourceName turns the numeric id into the full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
