/*
 * Holds typed references to the image and the two text views of the fragment_intro_1 layout, whose
 * root is a ConstraintLayout. Both inflate methods inflate the layout and pass its root to bind.
 * bind finds each child by id and either builds the object or throws a NullPointerException that
 * names the first missing id.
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

public final class FragmentIntro1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageViewIntro1;

    @NonNull
    public final AppCompatTextView textViewSubTitleIntro1;

    @NonNull
    public final AppCompatTextView textViewTitleIntro1;

    private FragmentIntro1Binding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imageViewIntro1,
            @NonNull AppCompatTextView textViewSubTitleIntro1,
            @NonNull AppCompatTextView textViewTitleIntro1) {
        this.rootView = rootView;
        this.imageViewIntro1 = imageViewIntro1;
        this.textViewSubTitleIntro1 = textViewSubTitleIntro1;
        this.textViewTitleIntro1 = textViewTitleIntro1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIntro1Binding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no container layout parameters and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIntro1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater, so the inflated root comes back rather than
        // parent. parent only supplies layout parameters here, and it must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_intro_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIntro1Binding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Lookups run in the order image, subtitle, title. A miss leaves id set to that view's id,
        // so only the first absent view is reported.
        missingId: {
            id = R.id.imageViewIntro1;
            AppCompatImageView imageViewIntro1 = ViewBindings.findChildViewById(rootView, id);
            if (imageViewIntro1 == null) {
                break missingId;
            }

            id = R.id.textViewSubTitleIntro1;
            AppCompatTextView textViewSubTitleIntro1 = ViewBindings.findChildViewById(rootView, id);
            if (textViewSubTitleIntro1 == null) {
                break missingId;
            }

            id = R.id.textViewTitleIntro1;
            AppCompatTextView textViewTitleIntro1 = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitleIntro1 == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if rootView is not a ConstraintLayout.
            return new FragmentIntro1Binding((ConstraintLayout) rootView, imageViewIntro1,
                    textViewSubTitleIntro1, textViewTitleIntro1);
        }
        // The message uses the full resource name, for example package:id/textViewTitleIntro1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
