/*
 * Binds the option-menu dialog layout and exposes a close icon and three numbered text entries as
 * final typed fields. Creation goes through inflate or bind. bind locates all four children below
 * the root before the private constructor runs, and throws on the first one that is missing.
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

public final class DialogOptionMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewOptionMenuClose;

  @NonNull
  public final AppCompatTextView textViewOptionMenu1;

  @NonNull
  public final AppCompatTextView textViewOptionMenu2;

  @NonNull
  public final AppCompatTextView textViewOptionMenu3;

  private DialogOptionMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageViewOptionMenuClose,
      @NonNull AppCompatTextView textViewOptionMenu1,
      @NonNull AppCompatTextView textViewOptionMenu2,
      @NonNull AppCompatTextView textViewOptionMenu3) {
    this.rootView = rootView;
    this.imageViewOptionMenuClose = imageViewOptionMenuClose;
    this.textViewOptionMenu1 = textViewOptionMenu1;
    this.textViewOptionMenu2 = textViewOptionMenu2;
    this.textViewOptionMenu3 = textViewOptionMenu3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params. Attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_option_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run on the close icon first, then entries 1 to 3. If textViewOptionMenu2 is absent,
    // id holds its id at the break and entry 3 is not examined.
    missingId: {
      id = R.id.imageViewOptionMenuClose;
      AppCompatImageView imageViewOptionMenuClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOptionMenuClose == null) {
        break missingId;
      }

      id = R.id.textViewOptionMenu1;
      AppCompatTextView textViewOptionMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewOptionMenu1 == null) {
        break missingId;
      }

      id = R.id.textViewOptionMenu2;
      AppCompatTextView textViewOptionMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewOptionMenu2 == null) {
        break missingId;
      }

      id = R.id.textViewOptionMenu3;
      AppCompatTextView textViewOptionMenu3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewOptionMenu3 == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException on this cast.
      return new DialogOptionMenuBinding((ConstraintLayout) rootView, imageViewOptionMenuClose,
          textViewOptionMenu1, textViewOptionMenu2, textViewOptionMenu3);
    }
    // The thrown NullPointerException names the missing view by its resource name, for example one
    // ending in id/textViewOptionMenu2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
