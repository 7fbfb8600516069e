/*
 * Binds the fragment_setting layout to its ConstraintLayout root and two child views,
 * recyclerViewSetting and textViewSettingTitle, found by id. inflate builds the tree and passes
 * its root to bind. bind returns a binding with both fields filled, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.app.workouttracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;

public final class FragmentSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerViewSetting;

    @NonNull
    public final AppCompatTextView textViewSettingTitle;

    /**
     * Reached only from bind, after both lookups have returned non-null.
     */
    private FragmentSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerViewSetting,
            @NonNull AppCompatTextView textViewSettingTitle) {
        this.rootView = rootView;
        this.recyclerViewSetting = recyclerViewSetting;
        this.textViewSettingTitle = textViewSettingTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root unattached, with no parent to resolve its layout_
        // attributes against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the parent only supplies LayoutParams. The addView below
        // attaches on request, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        // recyclerViewSetting is looked up first, so if both ids are missing the error names it.
        missingId: {
            id = R.id.recyclerViewSetting;
            RecyclerView recyclerViewSetting = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewSetting == null) {
                break missingId;
            }

            id = R.id.textViewSettingTitle;
            AppCompatTextView textViewSettingTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewSettingTitle == null) {
                break missingId;
            }

            // Fails with a ClassCastException if the root of fragment_setting is not a
            // ConstraintLayout.
            return new FragmentSettingBinding((ConstraintLayout) rootView, recyclerViewSetting,
                    textViewSettingTitle);
        }
        // id holds whichever of the two ids was assigned last, which is the one whose lookup
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
