/*
 * Binds the fragment_signup_main layout to its ConstraintLayout root and six child views found by
 * id. inflate builds the tree and passes the root to bind. bind runs the lookups in order and
 * either returns a filled binding or throws a NullPointerException naming the first missing id.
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

public final class FragmentSignupMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton buttonSignUpMainGoogle;

    @NonNull
    public final MaterialButton buttonSignUpMainSignUp;

    /**
     * Declared as AppCompatTextView, so bind casts its lookup to that type. The element with this
     * id must be an AppCompatTextView or a subclass.
     */
    @NonNull
    public final AppCompatTextView buttonSkipMainSignUp;

    @NonNull
    public final AppCompatTextView textViewSignUpMainAlreadyAccount;

    @NonNull
    public final AppCompatTextView textViewSignUpMainSubTitle;

    /**
     * Declared as AppCompatImageView. The lookup in bind is cast to that type, so a view with this
     * id of another class fails with a ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final AppCompatImageView textViewSignUpMainTitle;

    /**
     * Called only by bind, once all six lookups have returned non-null.
     */
    private FragmentSignupMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton buttonSignUpMainGoogle,
            @NonNull MaterialButton buttonSignUpMainSignUp,
            @NonNull AppCompatTextView buttonSkipMainSignUp,
            @NonNull AppCompatTextView textViewSignUpMainAlreadyAccount,
            @NonNull AppCompatTextView textViewSignUpMainSubTitle,
            @NonNull AppCompatImageView textViewSignUpMainTitle) {
        this.rootView = rootView;
        this.buttonSignUpMainGoogle = buttonSignUpMainGoogle;
        this.buttonSignUpMainSignUp = buttonSignUpMainSignUp;
        this.buttonSkipMainSignUp = buttonSkipMainSignUp;
        this.textViewSignUpMainAlreadyAccount = textViewSignUpMainAlreadyAccount;
        this.textViewSignUpMainSubTitle = textViewSignUpMainSubTitle;
        this.textViewSignUpMainTitle = textViewSignUpMainTitle;
    }

    /**
     * Returns the root bind received, narrowed to ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSignupMainBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root detached, and its layout_ attributes are not turned into
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSignupMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets a given parent shape LayoutParams without adding
        // the view. The addView below does the attaching and needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_signup_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run from buttonSignUpMainGoogle to textViewSignUpMainTitle. For example, if only
     * buttonSkipMainSignUp is missing, two lookups succeed, the third breaks with id set to
     * R.id.buttonSkipMainSignUp, and the last three never run.
     */
    @NonNull
    public static FragmentSignupMainBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        missingId: {
            id = R.id.buttonSignUpMainGoogle;
            MaterialButton buttonSignUpMainGoogle = ViewBindings.findChildViewById(rootView, id);
            if (buttonSignUpMainGoogle == null) {
                break missingId;
            }

            id = R.id.buttonSignUpMainSignUp;
            MaterialButton buttonSignUpMainSignUp = ViewBindings.findChildViewById(rootView, id);
            if (buttonSignUpMainSignUp == null) {
                break missingId;
            }

            id = R.id.buttonSkipMainSignUp;
            AppCompatTextView buttonSkipMainSignUp = ViewBindings.findChildViewById(rootView, id);
            if (buttonSkipMainSignUp == null) {
                break missingId;
            }

            id = R.id.textViewSignUpMainAlreadyAccount;
            AppCompatTextView textViewSignUpMainAlreadyAccount = ViewBindings.findChildViewById(rootView, id);
            if (textViewSignUpMainAlreadyAccount == null) {
                break missingId;
            }

            id = R.id.textViewSignUpMainSubTitle;
            AppCompatTextView textViewSignUpMainSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewSignUpMainSubTitle == null) {
                break missingId;
            }

            id = R.id.textViewSignUpMainTitle;
            AppCompatImageView textViewSignUpMainTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewSignUpMainTitle == null) {
                break missingId;
            }

            // Fails with a ClassCastException if fragment_signup_main's root is not a
            // ConstraintLayout, and only after all six views were found.
            return new FragmentSignupMainBinding((ConstraintLayout) rootView, buttonSignUpMainGoogle,
                    buttonSignUpMainSignUp, buttonSkipMainSignUp, textViewSignUpMainAlreadyAccount,
                    textViewSignUpMainSubTitle, textViewSignUpMainTitle);
        }
        // id holds the value assigned just before the lookup that returned null, and
        // getResourceName gives its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
