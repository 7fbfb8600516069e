/*
 * Holds typed references to the views of the fragment_login layout: two buttons, two edit texts, a
 * guideline, three images, a scroll view and four text views, under a ConstraintLayout root.
 * Either inflate method inflates the layout and hands its root to bind, and bind can also be
 * called directly on a view inflated elsewhere. bind resolves every child by id in field order and
 * returns a fully filled object, or it throws a NullPointerException naming the first id it could
 * not find. The edit text fields give callers direct access to those inputs, but this class reads
 * or checks no text itself.
 */
package com.app.workouttracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.workouttracker.R;
import com.google.android.material.button.MaterialButton;

/**
 * The constructor is private, so bind is the only way to get an instance.
 */
public final class FragmentLoginBinding implements ViewBinding {
    /**
     * Exposed through getRoot. bind casts the given view to this type, so the layout's root must
     * be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton buttonLoginGoogle;

    @NonNull
    public final MaterialButton buttonLoginLogin;

    @NonNull
    public final AppCompatEditText editTextLoginEmail;

    @NonNull
    public final AppCompatEditText editTextLoginPassword;

    /**
     * A Guideline is a View subclass that only positions constraints, yet it is required like the
     * others: if it is absent, bind throws.
     */
    @NonNull
    public final Guideline guideline1Login;

    @NonNull
    public final AppCompatImageView imageViewBackLogin;

    @NonNull
    public final AppCompatImageView imageViewLogin;

    @NonNull
    public final AppCompatImageView imageViewLoginTitle;

    /**
     * The ScrollView is one of the looked-up descendants rather than the root, so getRoot returns
     * the ConstraintLayout that contains it.
     */
    @NonNull
    public final ScrollView scrollViewLogin;

    @NonNull
    public final AppCompatTextView textViewLoginDontHaveAccount;

    @NonNull
    public final AppCompatTextView textViewLoginForgotPassword;

    @NonNull
    public final AppCompatTextView textViewLoginToYourAccount;

    @NonNull
    public final AppCompatTextView textViewLoginWelcomeBack;

    /**
     * Stores the views as given. Each one has already passed its null check in bind.
     */
    private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton buttonLoginGoogle, @NonNull MaterialButton buttonLoginLogin,
            @NonNull AppCompatEditText editTextLoginEmail,
            @NonNull AppCompatEditText editTextLoginPassword, @NonNull Guideline guideline1Login,
            @NonNull AppCompatImageView imageViewBackLogin,
            @NonNull AppCompatImageView imageViewLogin,
            @NonNull AppCompatImageView imageViewLoginTitle, @NonNull ScrollView scrollViewLogin,
            @NonNull AppCompatTextView textViewLoginDontHaveAccount,
            @NonNull AppCompatTextView textViewLoginForgotPassword,
            @NonNull AppCompatTextView textViewLoginToYourAccount,
            @NonNull AppCompatTextView textViewLoginWelcomeBack) {
        this.rootView = rootView;
        this.buttonLoginGoogle = buttonLoginGoogle;
        this.buttonLoginLogin = buttonLoginLogin;
        this.editTextLoginEmail = editTextLoginEmail;
        this.editTextLoginPassword = editTextLoginPassword;
        this.guideline1Login = guideline1Login;
        this.imageViewBackLogin = imageViewBackLogin;
        this.imageViewLogin = imageViewLogin;
        this.imageViewLoginTitle = imageViewLoginTitle;
        this.scrollViewLogin = scrollViewLogin;
        this.textViewLoginDontHaveAccount = textViewLoginDontHaveAccount;
        this.textViewLoginForgotPassword = textViewLoginForgotPassword;
        this.textViewLoginToYourAccount = textViewLoginToYourAccount;
        this.textViewLoginWelcomeBack = textViewLoginWelcomeBack;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root keeps no container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, because with true it would return parent rather than the
        // layout root that bind needs. parent still shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true. The root is added as
            // parent's last child.
            parent.addView(root);
        }
        // Binding comes after attaching, so a missing view throws while the root is already in
        // parent.
        return bind(root);
    }

    /**
     * Searches only the descendants of rootView through ViewBindings.findChildViewById, which
     * gives null for an id that no child carries.
     */
    @NonNull
    public static FragmentLoginBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Each id is stored before its lookup, so a break leaves id pointing at the first missing
        // view. Lookups after that one never run.
        missingId: {
            id = R.id.buttonLoginGoogle;
            MaterialButton buttonLoginGoogle = ViewBindings.findChildViewById(rootView, id);
            if (buttonLoginGoogle == null) {
                break missingId;
            }

            id = R.id.buttonLoginLogin;
            MaterialButton buttonLoginLogin = ViewBindings.findChildViewById(rootView, id);
            if (buttonLoginLogin == null) {
                break missingId;
            }

            id = R.id.editTextLoginEmail;
            AppCompatEditText editTextLoginEmail = ViewBindings.findChildViewById(rootView, id);
            if (editTextLoginEmail == null) {
                break missingId;
            }

            id = R.id.editTextLoginPassword;
            AppCompatEditText editTextLoginPassword = ViewBindings.findChildViewById(rootView, id);
            if (editTextLoginPassword == null) {
                break missingId;
            }

            id = R.id.guideline1Login;
            Guideline guideline1Login = ViewBindings.findChildViewById(rootView, id);
            if (guideline1Login == null) {
                break missingId;
            }

            id = R.id.imageViewBackLogin;
            AppCompatImageView imageViewBackLogin = ViewBindings.findChildViewById(rootView, id);
            if (imageViewBackLogin == null) {
                break missingId;
            }

            id = R.id.imageViewLogin;
            AppCompatImageView imageViewLogin = ViewBindings.findChildViewById(rootView, id);
            if (imageViewLogin == null) {
                break missingId;
            }

            id = R.id.imageViewLoginTitle;
            AppCompatImageView imageViewLoginTitle = ViewBindings.findChildViewById(rootView, id);
            if (imageViewLoginTitle == null) {
                break missingId;
            }

            id = R.id.scrollViewLogin;
            ScrollView scrollViewLogin = ViewBindings.findChildViewById(rootView, id);
            if (scrollViewLogin == null) {
                break missingId;
            }

            id = R.id.textViewLoginDontHaveAccount;
            AppCompatTextView textViewLoginDontHaveAccount = ViewBindings.findChildViewById(rootView, id);
            if (textViewLoginDontHaveAccount == null) {
                break missingId;
            }

            id = R.id.textViewLoginForgotPassword;
            AppCompatTextView textViewLoginForgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (textViewLoginForgotPassword == null) {
                break missingId;
            }

            id = R.id.textViewLoginToYourAccount;
            AppCompatTextView textViewLoginToYourAccount = ViewBindings.findChildViewById(rootView, id);
            if (textViewLoginToYourAccount == null) {
                break missingId;
            }

            id = R.id.textViewLoginWelcomeBack;
            AppCompatTextView textViewLoginWelcomeBack = ViewBindings.findChildViewById(rootView, id);
            if (textViewLoginWelcomeBack == null) {
                break missingId;
            }

            // Reached only once all thirteen lookups have succeeded.
            return new FragmentLoginBinding((ConstraintLayout) rootView, buttonLoginGoogle,
                    buttonLoginLogin, editTextLoginEmail, editTextLoginPassword, guideline1Login,
                    imageViewBackLogin, imageViewLogin, imageViewLoginTitle, scrollViewLogin,
                    textViewLoginDontHaveAccount, textViewLoginForgotPassword,
                    textViewLoginToYourAccount, textViewLoginWelcomeBack);
        }
        // Gives the full resource name of the missing view, for example
        // package:id/editTextLoginPassword.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means no caller ever holds a binding with an absent
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
