/*
 * Binds the item_folder layout, which contains an option image, a nested template RecyclerView and
 * a folder name text view under a ConstraintLayout root. inflate delegates to bind, which finds
 * the three children by ID in order and throws a NullPointerException naming the first one it
 * cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;

public final class ItemFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewOptionItemFolder;

  @NonNull
  public final RecyclerView recyclerViewItemFolderTemplateList;

  @NonNull
  public final AppCompatTextView textViewItemFolderName;

  /**
   * Takes no separate root alias; only rootView holds the root, which getRoot returns.
   */
  private ItemFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageViewOptionItemFolder,
      @NonNull RecyclerView recyclerViewItemFolderTemplateList,
      @NonNull AppCompatTextView textViewItemFolderName) {
    this.rootView = rootView;
    this.imageViewOptionItemFolder = imageViewOptionItemFolder;
    this.recyclerViewItemFolderTemplateList = recyclerViewItemFolderTemplateList;
    this.textViewItemFolderName = textViewItemFolderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout parameters but not attached. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFolderBinding bind(@NonNull View rootView) {
    // Holds the ID of the last attempted lookup, which is used only by the error path after the
    // block.
    int id;
    missingId: {
      // Lookups start without casting the root first; the cast happens only when the binding is
      // constructed.
      id = R.id.imageViewOptionItemFolder;
      AppCompatImageView imageViewOptionItemFolder = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOptionItemFolder == null) {
        break missingId;
      }

      id = R.id.recyclerViewItemFolderTemplateList;
      RecyclerView recyclerViewItemFolderTemplateList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewItemFolderTemplateList == null) {
        break missingId;
      }

      id = R.id.textViewItemFolderName;
      AppCompatTextView textViewItemFolderName = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemFolderName == null) {
        break missingId;
      }

      // A root of another class passes all three lookups and then fails here with
      // ClassCastException.
      return new ItemFolderBinding((ConstraintLayout) rootView, imageViewOptionItemFolder,
          recyclerViewItemFolderTemplateList, textViewItemFolderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
