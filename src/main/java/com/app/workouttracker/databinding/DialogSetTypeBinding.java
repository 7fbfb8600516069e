/*
 * Wraps the inflated dialog_set_type layout: a ConstraintLayout root holding four image views and
 * three text views. The inflate overloads build the tree and pass it to bind. bind searches for
 * each child by id in declaration order. The binding is built only once all seven are found. A
 * missing child stops binding immediately with an exception carrying that child's resource name.
 * The fields are public and final, so callers read the views directly after a successful bind.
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

public final class DialogSetTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Three of the image fields are info images and the fourth is a close image. Each is a separate
   * lookup and each is required.
   */
  @NonNull
  public final AppCompatImageView imageViewInfoSetTypeDecreased;

  @NonNull
  public final AppCompatImageView imageViewInfoSetTypeFailed;

  @NonNull
  public final AppCompatImageView imageViewInfoSetTypeWarmup;

  @NonNull
  public final AppCompatImageView imageViewSetTypeClose;

  /**
   * The three text fields pair by name with the three info images. bind still treats every one as
   * a separate required view.
   */
  @NonNull
  public final AppCompatTextView textViewSetTypeDecreased;

  @NonNull
  public final AppCompatTextView textViewSetTypeFailed;

  @NonNull
  public final AppCompatTextView textViewSetTypeWarmup;

  /**
   * Only bind calls this, and only after all seven lookups succeeded. As a result every public
   * field is non-null from the moment the instance exists.
   */
  private DialogSetTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageViewInfoSetTypeDecreased,
      @NonNull AppCompatImageView imageViewInfoSetTypeFailed,
      @NonNull AppCompatImageView imageViewInfoSetTypeWarmup,
      @NonNull AppCompatImageView imageViewSetTypeClose,
      @NonNull AppCompatTextView textViewSetTypeDecreased,
      @NonNull AppCompatTextView textViewSetTypeFailed,
      @NonNull AppCompatTextView textViewSetTypeWarmup) {
    this.rootView = rootView;
    this.imageViewInfoSetTypeDecreased = imageViewInfoSetTypeDecreased;
    this.imageViewInfoSetTypeFailed = imageViewInfoSetTypeFailed;
    this.imageViewInfoSetTypeWarmup = imageViewInfoSetTypeWarmup;
    this.imageViewSetTypeClose = imageViewSetTypeClose;
    this.textViewSetTypeDecreased = textViewSetTypeDecreased;
    this.textViewSetTypeFailed = textViewSetTypeFailed;
    this.textViewSetTypeWarmup = textViewSetTypeWarmup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; attachToRoot false means inflate returns
    // the layout root that bind expects. Attaching is done by addView below and only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_set_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order is the three info images, the close image, then the three text views. The first
      // of these that cannot be found is the one reported.
      id = R.id.imageViewInfoSetTypeDecreased;
      AppCompatImageView imageViewInfoSetTypeDecreased = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInfoSetTypeDecreased == null) {
        break missingId;
      }

      id = R.id.imageViewInfoSetTypeFailed;
      // Before each search, id is reassigned, so after a break it always holds the id that was not
      // found.
      AppCompatImageView imageViewInfoSetTypeFailed = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInfoSetTypeFailed == null) {
        break missingId;
      }

      id = R.id.imageViewInfoSetTypeWarmup;
      AppCompatImageView imageViewInfoSetTypeWarmup = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInfoSetTypeWarmup == null) {
        break missingId;
      }

      id = R.id.imageViewSetTypeClose;
      AppCompatImageView imageViewSetTypeClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSetTypeClose == null) {
        break missingId;
      }

      id = R.id.textViewSetTypeDecreased;
      // For example, if the decreased text is missing, the four images already resolved are
      // dropped. id is R.id.textViewSetTypeDecreased, and the failed and warmup texts are never
      // searched.
      AppCompatTextView textViewSetTypeDecreased = ViewBindings.findChildViewById(rootView, id);
      if (textViewSetTypeDecreased == null) {
        break missingId;
      }

      id = R.id.textViewSetTypeFailed;
      AppCompatTextView textViewSetTypeFailed = ViewBindings.findChildViewById(rootView, id);
      if (textViewSetTypeFailed == null) {
        break missingId;
      }

      id = R.id.textViewSetTypeWarmup;
      AppCompatTextView textViewSetTypeWarmup = ViewBindings.findChildViewById(rootView, id);
      if (textViewSetTypeWarmup == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens here, after all seven lookups; a root of another type
      // throws at this point.
      return new DialogSetTypeBinding((ConstraintLayout) rootView, imageViewInfoSetTypeDecreased,
          imageViewInfoSetTypeFailed, imageViewInfoSetTypeWarmup, imageViewSetTypeClose,
          textViewSetTypeDecreased, textViewSetTypeFailed, textViewSetTypeWarmup);
    }
    // The id number is resolved to its type-qualified resource name so the exception states which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
