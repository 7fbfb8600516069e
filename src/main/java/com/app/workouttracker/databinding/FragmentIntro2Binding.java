/*
 * Holds typed references to the image and the two text views of the fragment_intro_2 layout, under
 * a ConstraintLayout root. Inflating goes through bind, which resolves each child by id, stops at
 * the first one it cannot find, and throws with that id's resource name. The image is looked up by
 * R.id.imageViewIntro1, the same id name that FragmentIntro1Binding uses for its image.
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

public final class FragmentIntro2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageViewIntro1;

    @NonNull
    public final AppCompatTextView textViewSubTitleIntro2;

    @NonNull
    public final AppCompatTextView textViewTitleIntro2;

    /**
     * Called only from bind, after every argument has passed its null check.
     */
    private FragmentIntro2Binding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imageViewIntro1,
            @NonNull AppCompatTextView textViewSubTitleIntro2,
            @NonNull AppCompatTextView textViewTitleIntro2) {
        this.rootView = rootView;
        this.imageViewIntro1 = imageViewIntro1;
        this.textViewSubTitleIntro2 = textViewSubTitleIntro2;
        this.textViewTitleIntro2 = textViewTitleIntro2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIntro2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is neither attached nor given container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIntro2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the return value. When attachToParent is true,
        // the root is added to parent on the next line, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_intro_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIntro2Binding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // id is reassigned before each lookup, so when a break happens it names the view that was
        // not found.
        missingId: {
            id = R.id.imageViewIntro1;
            AppCompatImageView imageViewIntro1 = ViewBindings.findChildViewById(rootView, id);
            if (imageViewIntro1 == null) {
                break missingId;
            }

            id = R.id.textViewSubTitleIntro2;
            AppCompatTextView textViewSubTitleIntro2 = ViewBindings.findChildViewById(rootView, id);
            if (textViewSubTitleIntro2 == null) {
                break missingId;
            }

            id = R.id.textViewTitleIntro2;
            AppCompatTextView textViewTitleIntro2 = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitleIntro2 == null) {
                break missingId;
            }

            // Reached only when all three views exist. The root must be a ConstraintLayout or the
            // cast throws.
            return new FragmentIntro2Binding((ConstraintLayout) rootView, imageViewIntro1,
                    textViewSubTitleIntro2, textViewTitleIntro2);
        }
        // Converts the failed int id to a name such as package:id/textViewSubTitleIntro2 for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
