/*
 * Wraps the fragment_profile layout in one immutable object that holds the root and thirteen child
 * views in final fields. Both inflate overloads build the view tree from that resource and hand
 * its root to bind, which looks up each child by id. Callers that already have an inflated root
 * can call bind directly and go through the same lookups. bind either returns a binding with every
 * field filled or throws a NullPointerException naming the first id it could not find. The root
 * must be a NestedScrollView, because bind casts it to that type before calling the private
 * constructor.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;

/**
 * One instance covers one inflated tree, and nothing is reassigned after construction, so the
 * fields point at the same views for as long as the binding is kept.
 */
public final class FragmentProfileBinding implements ViewBinding {
    /**
     * The root of the inflated tree is kept private and reached through getRoot, which returns it
     * as NestedScrollView instead of plain View.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Each public field's type fixes the cast applied to its lookup in bind. If a view has the
     * matching id but an unrelated class, bind fails with a ClassCastException, not the
     * missing-view error.
     */
    @NonNull
    public final AAChartView chartProfileWorkouts;

    @NonNull
    public final ConstraintLayout constraintLayoutProfileWorkoutChart;

    @NonNull
    public final AppCompatImageView imageViewProfile;

    @NonNull
    public final AppCompatImageView imageViewProfileMeasure;

    @NonNull
    public final AppCompatImageView imageViewProfileMeasureNext;

    @NonNull
    public final AppCompatTextView textViewNoWorkouts;

    @NonNull
    public final AppCompatTextView textViewProfileMeasure;

    @NonNull
    public final AppCompatTextView textViewProfileUserEmail;

    @NonNull
    public final AppCompatTextView textViewProfileUserName;

    @NonNull
    public final AppCompatTextView textViewProfileUserNameFirst;

    @NonNull
    public final AppCompatTextView textViewProfileWorkoutChartName;

    @NonNull
    public final View viewNoWorkouts;

    @NonNull
    public final View viewProfileMeasureBG;

    private FragmentProfileBinding(@NonNull NestedScrollView rootView,
            @NonNull AAChartView chartProfileWorkouts,
            @NonNull ConstraintLayout constraintLayoutProfileWorkoutChart,
            @NonNull AppCompatImageView imageViewProfile,
            @NonNull AppCompatImageView imageViewProfileMeasure,
            @NonNull AppCompatImageView imageViewProfileMeasureNext,
            @NonNull AppCompatTextView textViewNoWorkouts,
            @NonNull AppCompatTextView textViewProfileMeasure,
            @NonNull AppCompatTextView textViewProfileUserEmail,
            @NonNull AppCompatTextView textViewProfileUserName,
            @NonNull AppCompatTextView textViewProfileUserNameFirst,
            @NonNull AppCompatTextView textViewProfileWorkoutChartName, @NonNull View viewNoWorkouts,
            @NonNull View viewProfileMeasureBG) {
        this.rootView = rootView;
        this.chartProfileWorkouts = chartProfileWorkouts;
        this.constraintLayoutProfileWorkoutChart = constraintLayoutProfileWorkoutChart;
        this.imageViewProfile = imageViewProfile;
        this.imageViewProfileMeasure = imageViewProfileMeasure;
        this.imageViewProfileMeasureNext = imageViewProfileMeasureNext;
        this.textViewNoWorkouts = textViewNoWorkouts;
        this.textViewProfileMeasure = textViewProfileMeasure;
        this.textViewProfileUserEmail = textViewProfileUserEmail;
        this.textViewProfileUserName = textViewProfileUserName;
        this.textViewProfileUserNameFirst = textViewProfileUserNameFirst;
        this.textViewProfileWorkoutChartName = textViewProfileWorkoutChartName;
        this.viewNoWorkouts = viewNoWorkouts;
        this.viewProfileMeasureBG = viewProfileMeasureBG;
    }

    /**
     * Returns the exact root object that bind received, with no copy and no fresh lookup.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root's layout_ attributes have no parent to build LayoutParams from,
     * and the returned tree is left unattached.
     */
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true for attachToParent requires a non-null parent, since addView is called on it
     * directly.
     */
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when a parent is given. The parent then only shapes the
        // root's LayoutParams, and attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching happens before bind runs, so if a required id is missing, the root has already
        // been added to the parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Lookups run in a fixed order starting at chartProfileWorkouts, so only the first missing
     * view in that order is reported. For example, if textViewNoWorkouts is absent, the five
     * lookups before it succeed, id holds R.id.textViewNoWorkouts at the break, and the later
     * lookups never run.
     */
    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        // The success path ends in a return inside this labeled block, so control reaches the code
        // after the block only through one of the breaks.
        missingId: {
            id = R.id.chartProfileWorkouts;
            AAChartView chartProfileWorkouts = ViewBindings.findChildViewById(rootView, id);
            if (chartProfileWorkouts == null) {
                break missingId;
            }

            id = R.id.constraintLayoutProfileWorkoutChart;
            ConstraintLayout constraintLayoutProfileWorkoutChart = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutProfileWorkoutChart == null) {
                break missingId;
            }

            id = R.id.imageViewProfile;
            AppCompatImageView imageViewProfile = ViewBindings.findChildViewById(rootView, id);
            if (imageViewProfile == null) {
                break missingId;
            }

            id = R.id.imageViewProfileMeasure;
            AppCompatImageView imageViewProfileMeasure = ViewBindings.findChildViewById(rootView, id);
            if (imageViewProfileMeasure == null) {
                break missingId;
            }

            id = R.id.imageViewProfileMeasureNext;
            AppCompatImageView imageViewProfileMeasureNext = ViewBindings.findChildViewById(rootView, id);
            if (imageViewProfileMeasureNext == null) {
                break missingId;
            }

            id = R.id.textViewNoWorkouts;
            AppCompatTextView textViewNoWorkouts = ViewBindings.findChildViewById(rootView, id);
            if (textViewNoWorkouts == null) {
                break missingId;
            }

            id = R.id.textViewProfileMeasure;
            AppCompatTextView textViewProfileMeasure = ViewBindings.findChildViewById(rootView, id);
            if (textViewProfileMeasure == null) {
                break missingId;
            }

            id = R.id.textViewProfileUserEmail;
            AppCompatTextView textViewProfileUserEmail = ViewBindings.findChildViewById(rootView, id);
            if (textViewProfileUserEmail == null) {
                break missingId;
            }

            id = R.id.textViewProfileUserName;
            AppCompatTextView textViewProfileUserName = ViewBindings.findChildViewById(rootView, id);
            if (textViewProfileUserName == null) {
                break missingId;
            }

            id = R.id.textViewProfileUserNameFirst;
            AppCompatTextView textViewProfileUserNameFirst = ViewBindings.findChildViewById(rootView, id);
            if (textViewProfileUserNameFirst == null) {
                break missingId;
            }

            id = R.id.textViewProfileWorkoutChartName;
            AppCompatTextView textViewProfileWorkoutChartName = ViewBindings.findChildViewById(rootView, id);
            if (textViewProfileWorkoutChartName == null) {
                break missingId;
            }

            id = R.id.viewNoWorkouts;
            View viewNoWorkouts = ViewBindings.findChildViewById(rootView, id);
            if (viewNoWorkouts == null) {
                break missingId;
            }

            id = R.id.viewProfileMeasureBG;
            View viewProfileMeasureBG = ViewBindings.findChildViewById(rootView, id);
            if (viewProfileMeasureBG == null) {
                break missingId;
            }

            // This cast assumes the root of fragment_profile is a NestedScrollView. Any other root
            // class fails with a ClassCastException, but only after all thirteen lookups have
            // passed.
            return new FragmentProfileBinding((NestedScrollView) rootView, chartProfileWorkouts,
                    constraintLayoutProfileWorkoutChart, imageViewProfile, imageViewProfileMeasure,
                    imageViewProfileMeasureNext, textViewNoWorkouts, textViewProfileMeasure,
                    textViewProfileUserEmail, textViewProfileUserName, textViewProfileUserNameFirst,
                    textViewProfileWorkoutChartName, viewNoWorkouts, viewProfileMeasureBG);
        }
        // id still holds the value assigned just before the failed lookup. getResourceName turns
        // it into a readable package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so inflate passes it on to its caller unchanged.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
