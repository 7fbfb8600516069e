/*
 * Wraps the inflated dialog_rating_app layout: its ConstraintLayout root and three text views.
 * inflate creates the view tree, optionally adds it to a parent, and passes it to bind. bind
 * resolves the children one by one and builds the binding only if all three exist. A missing view
 * ends binding with an exception that names its resource id.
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

import com.app.workouttracker.R;

public final class DialogRatingAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textViewRatingCancel;

  @NonNull
  public final AppCompatTextView textViewRatingMessage;

  @NonNull
  public final AppCompatTextView textViewRatingYes;

  /**
   * Reached only from bind, so every field is set once to a non-null view and never reassigned.
   */
  private DialogRatingAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textViewRatingCancel,
      @NonNull AppCompatTextView textViewRatingMessage,
      @NonNull AppCompatTextView textViewRatingYes) {
    this.rootView = rootView;
    this.textViewRatingCancel = textViewRatingCancel;
    this.textViewRatingMessage = textViewRatingMessage;
    this.textViewRatingYes = textViewRatingYes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the root take layout params from that
    // parent. Attaching stays a separate step. If attachToParent is true, parent must be non-null
    // for addView to succeed.
    View root = inflater.inflate(R.layout.dialog_rating_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingAppBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order cancel, message, yes. Each assigns id before searching, so a
      // break leaves id on the view that failed.
      id = R.id.textViewRatingCancel;
      AppCompatTextView textViewRatingCancel = ViewBindings.findChildViewById(rootView, id);
      if (textViewRatingCancel == null) {
        break missingId;
      }

      id = R.id.textViewRatingMessage;
      AppCompatTextView textViewRatingMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewRatingMessage == null) {
        break missingId;
      }

      id = R.id.textViewRatingYes;
      AppCompatTextView textViewRatingYes = ViewBindings.findChildViewById(rootView, id);
      if (textViewRatingYes == null) {
        break missingId;
      }

      // Reached only when all three lookups returned a view. The root must also be a
      // ConstraintLayout, or the cast throws.
      return new DialogRatingAppBinding((ConstraintLayout) rootView, textViewRatingCancel,
          textViewRatingMessage, textViewRatingYes);
    }
    // The numeric id is turned into its resource name so the message is readable. For example, if
    // message was missing it names textViewRatingMessage, even though cancel had already been
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
