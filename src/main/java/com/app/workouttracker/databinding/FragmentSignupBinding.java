/*
 * Binds the fragment_signup layout: a ConstraintLayout root plus sixteen child views, among them
 * buttons, a checkbox, four edit texts, a Guideline and a ScrollView. inflate turns the layout
 * resource into a view tree and passes its root to bind. bind finds each child by id and hands
 * them all to the private constructor. The first id that does not resolve ends bind with a
 * NullPointerException, so a returned binding never holds a null field. Because bind casts the
 * root to ConstraintLayout, the layout must have that class at its top.
 */
package com.app.workouttracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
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
 * The fields are final and set once in the constructor, so each one stays tied to the tree that
 * bind was given.
 */
public final class FragmentSignupBinding implements ViewBinding {
    /**
     * The root is the ConstraintLayout itself, not scrollViewSignUp, which is found as a child by
     * id like the other views.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton buttonSignUpGoogle;

    @NonNull
    public final MaterialButton buttonSignUpSignUp;

    @NonNull
    public final AppCompatCheckBox checkBoxJoining;

    @NonNull
    public final AppCompatEditText editTextSignUpConfirmPassword;

    @NonNull
    public final AppCompatEditText editTextSignUpEmail;

    @NonNull
    public final AppCompatEditText editTextSignUpPassword;

    @NonNull
    public final AppCompatEditText editTextSignUpUserName;

    /**
     * Guideline is a View subclass, so it is found by id like the other views and must be present
     * for bind to succeed.
     */
    @NonNull
    public final Guideline guideline1SignUp;

    @NonNull
    public final AppCompatImageView imageViewBackSignUp;

    @NonNull
    public final AppCompatImageView imageViewSignUp;

    @NonNull
    public final AppCompatImageView imageViewSignUpTitle;

    /**
     * This ScrollView sits below the root in the tree. Whether the other views are its descendants
     * does not matter to bind, because each lookup starts from the root.
     */
    @NonNull
    public final ScrollView scrollViewSignUp;

    @NonNull
    public final AppCompatTextView textViewSignUpAlreadyAccount;

    @NonNull
    public final AppCompatTextView textViewSignUpByJoining;

    @NonNull
    public final AppCompatTextView textViewSignUpCreateAccount;

    @NonNull
    public final AppCompatTextView textViewSignUpYourCredential;

    /**
     * Arguments arrive in the same order as the lookups in bind, and each one has already been
     * checked as non-null there.
     */
    private FragmentSignupBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton buttonSignUpGoogle, @NonNull MaterialButton buttonSignUpSignUp,
            @NonNull AppCompatCheckBox checkBoxJoining,
            @NonNull AppCompatEditText editTextSignUpConfirmPassword,
            @NonNull AppCompatEditText editTextSignUpEmail,
            @NonNull AppCompatEditText editTextSignUpPassword,
            @NonNull AppCompatEditText editTextSignUpUserName, @NonNull Guideline guideline1SignUp,
            @NonNull AppCompatImageView imageViewBackSignUp,
            @NonNull AppCompatImageView imageViewSignUp,
            @NonNull AppCompatImageView imageViewSignUpTitle, @NonNull ScrollView scrollViewSignUp,
            @NonNull AppCompatTextView textViewSignUpAlreadyAccount,
            @NonNull AppCompatTextView textViewSignUpByJoining,
            @NonNull AppCompatTextView textViewSignUpCreateAccount,
            @NonNull AppCompatTextView textViewSignUpYourCredential) {
        this.rootView = rootView;
        this.buttonSignUpGoogle = buttonSignUpGoogle;
        this.buttonSignUpSignUp = buttonSignUpSignUp;
        this.checkBoxJoining = checkBoxJoining;
        this.editTextSignUpConfirmPassword = editTextSignUpConfirmPassword;
        this.editTextSignUpEmail = editTextSignUpEmail;
        this.editTextSignUpPassword = editTextSignUpPassword;
        this.editTextSignUpUserName = editTextSignUpUserName;
        this.guideline1SignUp = guideline1SignUp;
        this.imageViewBackSignUp = imageViewBackSignUp;
        this.imageViewSignUp = imageViewSignUp;
        this.imageViewSignUpTitle = imageViewSignUpTitle;
        this.scrollViewSignUp = scrollViewSignUp;
        this.textViewSignUpAlreadyAccount = textViewSignUpAlreadyAccount;
        this.textViewSignUpByJoining = textViewSignUpByJoining;
        this.textViewSignUpCreateAccount = textViewSignUpCreateAccount;
        this.textViewSignUpYourCredential = textViewSignUpYourCredential;
    }

    /**
     * Returns the same ConstraintLayout that bind cast, typed narrowly, so callers need no cast of
     * their own.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes cannot become LayoutParams, and the tree
        // is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so a given parent only shapes LayoutParams. Attaching is done
        // below by addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_signup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing id therefore fails inflate after the root may already have been added to the
        // parent.
        return bind(root);
    }

    /**
     * Sixteen lookups run in declaration order, and the first null ends the search. Example: if
     * guideline1SignUp and textViewSignUpByJoining are both missing, the seven lookups before the
     * guideline succeed, and the break leaves id at R.id.guideline1SignUp. The text view is never
     * checked, so only the guideline is reported.
     */
    @NonNull
    public static FragmentSignupBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        // The labeled block gives every failed lookup one shared exit. The return at its end is
        // the only way to leave it without a break.
        missingId: {
            id = R.id.buttonSignUpGoogle;
            MaterialButton buttonSignUpGoogle = ViewBindings.findChildViewById(rootView, id);
            if (buttonSignUpGoogle == null) {
                break missingId;
            }

            id = R.id.buttonSignUpSignUp;
            MaterialButton buttonSignUpSignUp = ViewBindings.findChildViewById(rootView, id);
            if (buttonSignUpSignUp == null) {
                break missingId;
            }

            id = R.id.checkBoxJoining;
            // The declared AppCompatCheckBox type is applied as a cast to the lookup result, so an
            // element with this id but an unrelated class fails with a ClassCastException.
            AppCompatCheckBox checkBoxJoining = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxJoining == null) {
                break missingId;
            }

            id = R.id.editTextSignUpConfirmPassword;
            AppCompatEditText editTextSignUpConfirmPassword = ViewBindings.findChildViewById(rootView, id);
            if (editTextSignUpConfirmPassword == null) {
                break missingId;
            }

            id = R.id.editTextSignUpEmail;
            AppCompatEditText editTextSignUpEmail = ViewBindings.findChildViewById(rootView, id);
            if (editTextSignUpEmail == null) {
                break missingId;
            }

            id = R.id.editTextSignUpPassword;
            AppCompatEditText editTextSignUpPassword = ViewBindings.findChildViewById(rootView, id);
            if (editTextSignUpPassword == null) {
                break missingId;
            }

            id = R.id.editTextSignUpUserName;
            AppCompatEditText editTextSignUpUserName = ViewBindings.findChildViewById(rootView, id);
            if (editTextSignUpUserName == null) {
                break missingId;
            }

            id = R.id.guideline1SignUp;
            Guideline guideline1SignUp = ViewBindings.findChildViewById(rootView, id);
            if (guideline1SignUp == null) {
                break missingId;
            }

            id = R.id.imageViewBackSignUp;
            AppCompatImageView imageViewBackSignUp = ViewBindings.findChildViewById(rootView, id);
            if (imageViewBackSignUp == null) {
                break missingId;
            }

            id = R.id.imageViewSignUp;
            AppCompatImageView imageViewSignUp = ViewBindings.findChildViewById(rootView, id);
            if (imageViewSignUp == null) {
                break missingId;
            }

            id = R.id.imageViewSignUpTitle;
            AppCompatImageView imageViewSignUpTitle = ViewBindings.findChildViewById(rootView, id);
            if (imageViewSignUpTitle == null) {
                break missingId;
            }

            id = R.id.scrollViewSignUp;
            ScrollView scrollViewSignUp = ViewBindings.findChildViewById(rootView, id);
            if (scrollViewSignUp == null) {
                break missingId;
            }

            id = R.id.textViewSignUpAlreadyAccount;
            AppCompatTextView textViewSignUpAlreadyAccount = ViewBindings.findChildViewById(rootView, id);
            if (textViewSignUpAlreadyAccount == null) {
                break missingId;
            }

            id = R.id.textViewSignUpByJoining;
            AppCompatTextView textViewSignUpByJoining = ViewBindings.findChildViewById(rootView, id);
            if (textViewSignUpByJoining == null) {
                break missingId;
            }

            id = R.id.textViewSignUpCreateAccount;
            AppCompatTextView textViewSignUpCreateAccount = ViewBindings.findChildViewById(rootView, id);
            if (textViewSignUpCreateAccount == null) {
                break missingId;
            }

            id = R.id.textViewSignUpYourCredential;
            AppCompatTextView textViewSignUpYourCredential = ViewBindings.findChildViewById(rootView, id);
            if (textViewSignUpYourCredential == null) {
                break missingId;
            }

            // The cast requires fragment_signup's root to be a ConstraintLayout. Otherwise a
            // ClassCastException follows after every lookup has already succeeded.
            return new FragmentSignupBinding((ConstraintLayout) rootView, buttonSignUpGoogle,
                    buttonSignUpSignUp, checkBoxJoining, editTextSignUpConfirmPassword,
                    editTextSignUpEmail, editTextSignUpPassword, editTextSignUpUserName,
                    guideline1SignUp, imageViewBackSignUp, imageViewSignUp, imageViewSignUpTitle,
                    scrollViewSignUp, textViewSignUpAlreadyAccount, textViewSignUpByJoining,
                    textViewSignUpCreateAccount, textViewSignUpYourCredential);
        }
        // id was last set just before the lookup that returned null. getResourceName turns it into
        // the package:type/name string used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
