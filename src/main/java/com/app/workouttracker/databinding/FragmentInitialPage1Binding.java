/*
 * Holds typed references to the views of the fragment_initial_page_1 layout: one button, two
 * nested constraint layouts, three images, two RulerValuePicker views and six text views, all
 * under a ConstraintLayout root. Both inflate methods inflate that layout and end in bind, and
 * bind can also be called directly on a view inflated elsewhere. bind looks up every child by id
 * in a fixed order and builds the object only when all of them are found; otherwise it throws,
 * naming the first id it could not find. Once built, every field is final and non-null, so holders
 * can use the views without further checks.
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
import com.google.android.material.button.MaterialButton;
import com.kevalpatel2106.rulerpicker.RulerValuePicker;

/**
 * Instances are only made by bind, because the constructor is private.
 */
public final class FragmentInitialPage1Binding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the passed view to ConstraintLayout, so a layout with any
     * other root type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton buttonSelectHeightWeight;

    @NonNull
    public final ConstraintLayout constraintLayoutSelectHeight;

    @NonNull
    public final ConstraintLayout constraintLayoutSelectWeight;

    @NonNull
    public final AppCompatImageView imageViewArrowSelectedHeight;

    @NonNull
    public final AppCompatImageView imageViewArrowSelectedWeight;

    @NonNull
    public final AppCompatImageView imageViewBackInitial1;

    @NonNull
    public final RulerValuePicker rulerPickerSelectHeight;

    @NonNull
    public final RulerValuePicker rulerPickerSelectWeight;

    @NonNull
    public final AppCompatTextView textViewIntro1SubTitle;

    @NonNull
    public final AppCompatTextView textViewIntro1Title;

    @NonNull
    public final AppCompatTextView textViewSelectHeightInFeet;

    @NonNull
    public final AppCompatTextView textViewSelectHeightTitle;

    @NonNull
    public final AppCompatTextView textViewSelectWeightInLbs;

    @NonNull
    public final AppCompatTextView textViewSelectWeightTitle;

    /**
     * Only stores the references. bind has already checked each argument for null before calling
     * it.
     */
    private FragmentInitialPage1Binding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton buttonSelectHeightWeight,
            @NonNull ConstraintLayout constraintLayoutSelectHeight,
            @NonNull ConstraintLayout constraintLayoutSelectWeight,
            @NonNull AppCompatImageView imageViewArrowSelectedHeight,
            @NonNull AppCompatImageView imageViewArrowSelectedWeight,
            @NonNull AppCompatImageView imageViewBackInitial1,
            @NonNull RulerValuePicker rulerPickerSelectHeight,
            @NonNull RulerValuePicker rulerPickerSelectWeight,
            @NonNull AppCompatTextView textViewIntro1SubTitle,
            @NonNull AppCompatTextView textViewIntro1Title,
            @NonNull AppCompatTextView textViewSelectHeightInFeet,
            @NonNull AppCompatTextView textViewSelectHeightTitle,
            @NonNull AppCompatTextView textViewSelectWeightInLbs,
            @NonNull AppCompatTextView textViewSelectWeightTitle) {
        this.rootView = rootView;
        this.buttonSelectHeightWeight = buttonSelectHeightWeight;
        this.constraintLayoutSelectHeight = constraintLayoutSelectHeight;
        this.constraintLayoutSelectWeight = constraintLayoutSelectWeight;
        this.imageViewArrowSelectedHeight = imageViewArrowSelectedHeight;
        this.imageViewArrowSelectedWeight = imageViewArrowSelectedWeight;
        this.imageViewBackInitial1 = imageViewBackInitial1;
        this.rulerPickerSelectHeight = rulerPickerSelectHeight;
        this.rulerPickerSelectWeight = rulerPickerSelectWeight;
        this.textViewIntro1SubTitle = textViewIntro1SubTitle;
        this.textViewIntro1Title = textViewIntro1Title;
        this.textViewSelectHeightInFeet = textViewSelectHeightInFeet;
        this.textViewSelectHeightTitle = textViewSelectHeightTitle;
        this.textViewSelectWeightInLbs = textViewSelectWeightInLbs;
        this.textViewSelectWeightTitle = textViewSelectWeightTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view object that bind received, so changes made through it affect the
        // view tree the caller holds.
        return rootView;
    }

    /**
     * With no parent, the layout root gets no layout parameters from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static FragmentInitialPage1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates, optionally attaches, then binds. When attachToParent is true, parent must be
     * non-null, because addView is called on it directly.
     */
    @NonNull
    public static FragmentInitialPage1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, because with true it would return the parent
        // instead of the layout root, and bind needs the root. parent is still passed so that the
        // root gets layout parameters suited to it.
        View root = inflater.inflate(R.layout.fragment_initial_page_1, parent, false);
        if (attachToParent) {
            // Adds the root as the last child of parent, and the returned binding still refers to
            // the inflated root.
            parent.addView(root);
        }
        // Binding runs after attaching, so if a view is missing the root is already inside parent
        // when the exception is thrown.
        return bind(root);
    }

    /**
     * ViewBindings.findChildViewById searches only the descendants of rootView, not rootView
     * itself, and returns null when none has the id.
     */
    @NonNull
    public static FragmentInitialPage1Binding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Each step sets id before its lookup, so after a break id still holds the failed id.
        // Lookups run in field order and stop at the first miss, and later ids are left unchecked.
        missingId: {
            id = R.id.buttonSelectHeightWeight;
            MaterialButton buttonSelectHeightWeight = ViewBindings.findChildViewById(rootView, id);
            if (buttonSelectHeightWeight == null) {
                break missingId;
            }

            id = R.id.constraintLayoutSelectHeight;
            ConstraintLayout constraintLayoutSelectHeight = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutSelectHeight == null) {
                break missingId;
            }

            id = R.id.constraintLayoutSelectWeight;
            ConstraintLayout constraintLayoutSelectWeight = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutSelectWeight == null) {
                break missingId;
            }

            id = R.id.imageViewArrowSelectedHeight;
            AppCompatImageView imageViewArrowSelectedHeight = ViewBindings.findChildViewById(rootView, id);
            if (imageViewArrowSelectedHeight == null) {
                break missingId;
            }

            id = R.id.imageViewArrowSelectedWeight;
            AppCompatImageView imageViewArrowSelectedWeight = ViewBindings.findChildViewById(rootView, id);
            if (imageViewArrowSelectedWeight == null) {
                break missingId;
            }

            id = R.id.imageViewBackInitial1;
            AppCompatImageView imageViewBackInitial1 = ViewBindings.findChildViewById(rootView, id);
            if (imageViewBackInitial1 == null) {
                break missingId;
            }

            id = R.id.rulerPickerSelectHeight;
            RulerValuePicker rulerPickerSelectHeight = ViewBindings.findChildViewById(rootView, id);
            if (rulerPickerSelectHeight == null) {
                break missingId;
            }

            id = R.id.rulerPickerSelectWeight;
            RulerValuePicker rulerPickerSelectWeight = ViewBindings.findChildViewById(rootView, id);
            if (rulerPickerSelectWeight == null) {
                break missingId;
            }

            id = R.id.textViewIntro1SubTitle;
            AppCompatTextView textViewIntro1SubTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewIntro1SubTitle == null) {
                break missingId;
            }

            id = R.id.textViewIntro1Title;
            AppCompatTextView textViewIntro1Title = ViewBindings.findChildViewById(rootView, id);
            if (textViewIntro1Title == null) {
                break missingId;
            }

            id = R.id.textViewSelectHeightInFeet;
            AppCompatTextView textViewSelectHeightInFeet = ViewBindings.findChildViewById(rootView, id);
            if (textViewSelectHeightInFeet == null) {
                break missingId;
            }

            id = R.id.textViewSelectHeightTitle;
            AppCompatTextView textViewSelectHeightTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewSelectHeightTitle == null) {
                break missingId;
            }

            id = R.id.textViewSelectWeightInLbs;
            AppCompatTextView textViewSelectWeightInLbs = ViewBindings.findChildViewById(rootView, id);
            if (textViewSelectWeightInLbs == null) {
                break missingId;
            }

            id = R.id.textViewSelectWeightTitle;
            AppCompatTextView textViewSelectWeightTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewSelectWeightTitle == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded.
            return new FragmentInitialPage1Binding((ConstraintLayout) rootView,
                    buttonSelectHeightWeight, constraintLayoutSelectHeight,
                    constraintLayoutSelectWeight, imageViewArrowSelectedHeight,
                    imageViewArrowSelectedWeight, imageViewBackInitial1, rulerPickerSelectHeight,
                    rulerPickerSelectWeight, textViewIntro1SubTitle, textViewIntro1Title,
                    textViewSelectHeightInFeet, textViewSelectHeightTitle, textViewSelectWeightInLbs,
                    textViewSelectWeightTitle);
        }
        // Turns the int id into its full resource name, of the form
        // package:id/constraintLayoutSelectHeight when that view is the one missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a caller never receives a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
