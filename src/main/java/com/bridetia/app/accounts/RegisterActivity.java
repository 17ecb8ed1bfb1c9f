/*
 * Registration screen. It reads a required login point, an optional prefilled username and an
 * optional promotion from the Intent, and finishes at once when the login point is missing.
 * Otherwise it builds a username section and a password section, each with its own feedback
 * listener, and gives the create-account button a RegisterSubmitClickListener. submitRegistration
 * validates both sections locally and shows one message per failing section. Only when both pass
 * does it block the screen and enqueue a RegisterRequest. RegisterCallback and
 * RegisterUserCallback continue the flow through the package-visible fields and helpers kept here.
 */
package com.bridetia.app.accounts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.widgets.FormCheckBox;
import com.bridetia.app.widgets.FormEditText;
import com.bridetia.app.widgets.FormLinearLayout;
import com.bridetia.app.widgets.FormRelativeLayout;
import com.bridetia.data.accounts.RegisterRequest;
import com.bridetia.data.accounts.RegisterResponse;
import com.bridetia.data.accounts.UserResponse;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.promotions.RegistrationPromotion;
import com.bridetia.external.analytics.EventParamsBuilder;
import com.bridetia.util.BundleUtils;
import com.bridetia.util.FormViewUtils;
import com.bridetia.util.KeyboardUtils;
import com.bridetia.util.StringUtils;
import com.bridetia.util.ViewUtils;

public class RegisterActivity extends NetworkActivity {

    /**
     * These keys are package-visible so RegisterUserCallback can reuse them when starting
     * RegisterConfirmationActivity, whose private keys hold the same strings.
     */
    static final String EXTRA_LOGIN_POINT = "extra_login_point";
    static final String EXTRA_USERNAME = "extra_username";
    static final String EXTRA_REGISTRATION_PROMOTION = "extra_registration_promotion";

    /**
     * Null unless the Intent carried a promotion, as one from createPromotionIntent does.
     * RegisterUserCallback forwards it only when it is non-null.
     */
    RegistrationPromotion registrationPromotion;
    /**
     * Required. onCreate finishes without layout when it is absent, and trackRegistration and the
     * confirmation screen both read it.
     */
    LoginPointOrigin loginPoint;

    /**
     * Used only to prefill the username field. getUsername reads the field itself, not this value.
     */
    private String username;

    /**
     * setLoading toggles blocking on this root, so the whole form ignores input while a request is
     * running.
     */
    private FormRelativeLayout rootLayout;
    /**
     * Both show...Error methods scroll this view to bring their message container into sight.
     */
    private ScrollView scrollView;

    /** For accessing the username field and error message */
    FormLinearLayout usernameLayout;
    /** The username field */
    FormEditText usernameEditText;
    /** Container for username error message */
    private ViewGroup usernameErrorContainer;
    /** Text for username error message */
    private TextView usernameErrorText;

    /** For accessing the password fields and error message */
    FormLinearLayout passwordLayout;
    /** The password field */
    FormEditText passwordEditText;
    /** The confirm password field */
    FormEditText confirmPasswordEditText;
    /** The terms and conditions check box */
    FormCheckBox termsCheckBox;
    /** Container for password error message */
    private ViewGroup passwordErrorContainer;
    /** Text for password error message */
    private TextView passwordErrorText;

    /* Static constructors */

    public static Intent createPromotionIntent(final Context context,
                                               final RegistrationPromotion registrationPromotion) {
        // The promotion entry carries no username extra, so the username field starts without a
        // prefill. Because the promotion is present, the confirmation screen shows the promotion's
        // own content.
        return new Intent(context, RegisterActivity.class)
                .putExtra(EXTRA_LOGIN_POINT, LoginPointOrigin.REGISTRATION_PROMOTION)
                .putExtra(EXTRA_REGISTRATION_PROMOTION, registrationPromotion);
    }

    /**
     * The caller picks the login point. Passing null makes onCreate log the extras and finish.
     */
    public static Intent createIntent(final Context context, final String username, final LoginPointOrigin loginPoint) {
        return new Intent(context, RegisterActivity.class)
                .putExtra(EXTRA_LOGIN_POINT, loginPoint)
                .putExtra(EXTRA_USERNAME, username);
    }

    /* Lifecycle events */

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        // Only the login point is required. A missing username or promotion extra simply comes
        // back null.
        loginPoint = (LoginPointOrigin) intent.getSerializableExtra(EXTRA_LOGIN_POINT);
        username = getIntent().getStringExtra(EXTRA_USERNAME);
        registrationPromotion = (RegistrationPromotion) intent.getSerializableExtra(EXTRA_REGISTRATION_PROMOTION);

        // No layout is inflated on this path, so every view field stays null. Finishing from
        // onCreate skips onStart, so no screen event is posted.
        if (loginPoint == null) {
            timber.log.Timber.w("Activity called with incorrect Extras: %s", BundleUtils.bundleToString(getIntent().getExtras()));
            finish();
        } else {
            setContentView(R.layout.register);
            setActionBarTitle(getString(R.string.register_title));

            rootLayout = (FormRelativeLayout) findViewById(R.id.register_root);
            scrollView = (ScrollView) findViewById(R.id.register_scrollview);

            // Username section
            usernameLayout = (FormLinearLayout) findViewById(R.id.register_formlinearlayout_username);
            usernameEditText = (FormEditText) findViewById(R.id.register_edittext_username);
            usernameErrorContainer = (ViewGroup) findViewById(R.id.register_viewgroup_username_error_message);
            usernameErrorText = (TextView) findViewById(R.id.register_textview_username_error_message);
            // UsernameFocusListener hides the username message once no field in this layout is
            // still in error.
            FormViewUtils.setFormFeedbackListenerRecursively(usernameLayout, new UsernameFocusListener(this));
            // Prefills the field from the Intent extra. createPromotionIntent supplies none.
            usernameEditText.setText(username);

            // Password section
            passwordLayout = (FormLinearLayout) findViewById(R.id.register_formlinearlayout_password);
            passwordEditText = (FormEditText) findViewById(R.id.register_edittext_password);
            confirmPasswordEditText = (FormEditText) findViewById(R.id.register_edittext_confirm_password);
            termsCheckBox = (FormCheckBox) findViewById(R.id.register_checkbox_terms_and_conditions);
            passwordErrorContainer = (ViewGroup) findViewById(R.id.register_viewgroup_password_error_message);
            passwordErrorText = (TextView) findViewById(R.id.register_textview_password_error_message);
            // The password fields and the terms check box share one RegisterFieldFocusListener
            // because they sit in the same layout.
            FormViewUtils.setFormFeedbackListenerRecursively(passwordLayout, new RegisterFieldFocusListener(this));

            // Password validation
            final TextView validationMessage = (TextView) findViewById(R.id.register_textview_password_validation);
            // Converting the resource text to String drops any span styling, so only the styling
            // that applyBoldTypeface returns is shown.
            final String validationMessageText = context.getText(R.string.register_password_validation).toString();
            validationMessage.setText(ViewUtils.applyBoldTypeface(context, validationMessageText));

            // Terms of use section
            final TextView termsTextView = (TextView) findViewById(R.id.register_textview_terms_and_conditions);
            // The text is likewise flattened to a String before setHtmlText renders it, with
            // RegisterTermsLinkListener passed in for this activity.
            final String termsText = context.getText(R.string.register_terms_and_condition).toString();
            ViewUtils.setHtmlText(context, termsTextView, termsText, new RegisterTermsLinkListener(this));

            findViewById(R.id.register_button_create_account).setOnClickListener(new RegisterSubmitClickListener(this));
        }
    }

    @Override
    public final void injectMembers(final ActivityInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posted on every start, so returning to this screen from another activity posts the event
        // again.
        utils.post(new ScreenStartEvent("register_account"));
    }

    /* Convenience */

    /**
     * Shows the username error message, flags the username section as erroneous and scrolls the
     * message into view.
     */
    void showUsernameError(final String message) {
        usernameLayout.setError(true);
        setUsernameErrorVisible(true);
        usernameErrorText.setText(message);
        ViewUtils.scrollToView(context, scrollView, usernameErrorContainer, 0);
    }

    /**
     * Only visibility changes here. The section's error flag is handled separately by its callers.
     */
    void setUsernameErrorVisible(final boolean isVisible) {
        usernameErrorContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Mirrors showUsernameError for the password section. The password section is flagged, its
     * message shown and filled, and then scrolled into view.
     */
    void showPasswordError(final String message) {
        passwordLayout.setError(true);
        setPasswordErrorVisible(true);
        passwordErrorText.setText(message);
        ViewUtils.scrollToView(context, scrollView, passwordErrorContainer, 0);
    }

    final void setPasswordErrorVisible(final boolean isVisible) {
        passwordErrorContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /* Callbacks */

    final FormEditText.TextChangedCallback passwordClearListener = new PasswordErrorClearListener(this);

    /**
     * Both clear listeners are created with the activity but attached only after a password
     * mismatch. confirmPasswordClearListener goes on the password field and passwordClearListener
     * on the confirm field, so typing in either clears the other's flag.
     */
    final FormEditText.TextChangedCallback confirmPasswordClearListener = new ConfirmPasswordErrorClearListener(this);

    /**
     * The two network callbacks form a chain. registerCallback handles the RegisterRequest and, on
     * success, enqueues the user-details request that userCallback handles.
     */
    final ResultCallback<RegisterResponse> registerCallback = new RegisterCallback(this);

    final ResultCallback<UserResponse> userCallback = new RegisterUserCallback(this);

    /* Convenience */

    final String getUsername() {
        // Reads the live field text. RegisterCallback calls this when the response arrives, so it
        // saves whatever the field holds at that moment.
        return usernameEditText.getText().toString();
    }

    /**
     * Progress and input blocking always change together. Every callback path that ends the
     * registration flow calls this with false.
     */
    final void setLoading(final boolean isLoading) {
        setProgressVisible(isLoading);
        rootLayout.setBlocking(isLoading);
    }

    /**
     * Needs loginPoint to be non-null. onCreate guarantees that for any screen that was laid out.
     */
    final void trackRegistration(final boolean isSuccess) {
        final String label = isSuccess ? "registration_success" : "registration_fail";
        tracker.trackEventWithLabel("registration", label,
                new EventParamsBuilder().add("origin_screen", loginPoint.getLabel(context)).build());
    }

    /**
     * Validates the password and username sections, shows any errors and sends the registration
     * request when both sections are valid.
     */
    final void submitRegistration() {
        // Starts as the length message. The password's own problem outranks the confirm field's,
        // and the confirm outcome is taken over only when the password length is in range.
        int passwordErrorRes = R.string.register_error_password_length;
        // -1 means no error. Android resource ids are positive, so the later "> 0" tests detect an
        // error.
        int usernameErrorRes = -1;
        final String password = passwordEditText.getText().toString();
        final String confirmPassword = confirmPasswordEditText.getText().toString();
        final int minLength = context.getResources().getInteger(R.integer.min_length_password);
        final int maxLength = context.getResources().getInteger(R.integer.max_length_password);
        // Clears field flags and any clear listeners left from an earlier mismatch, so each submit
        // re-evaluates from scratch.
        passwordEditText.setError(false);
        confirmPasswordEditText.setError(false);
        passwordEditText.setTextChangedListener(null);
        confirmPasswordEditText.setTextChangedListener(null);

        int confirmPasswordErrorRes;
        if (!StringUtils.isLengthInRange(confirmPassword, minLength, maxLength)) {
            confirmPasswordEditText.setError(true);
            confirmPasswordErrorRes = R.string.register_error_password_length;
        } else {
            confirmPasswordErrorRes = -1;
        }
        // The empty check runs after the length check, so an empty confirm field shows the empty
        // message instead of the length one.
        if (StringUtils.isEmpty(confirmPassword)) {
            confirmPasswordEditText.setError(true);
            confirmPasswordErrorRes = R.string.register_error_empty_password;
        }
        // Example with a minimum length of 6: password "abc" with confirm "" gives the length
        // message. A valid password with confirm "" inherits the empty message.
        if (!StringUtils.isLengthInRange(password, minLength, maxLength)) {
            passwordEditText.setError(true);
        } else {
            passwordErrorRes = confirmPasswordErrorRes;
        }
        if (StringUtils.isEmpty(password)) {
            passwordEditText.setError(true);
            passwordErrorRes = R.string.register_error_empty_password;
        }

        // When the password has a length or empty error, an unchecked terms box is only flagged.
        // The shown message stays the password one, and terms and matching are not reported.
        if (passwordErrorRes > 0) {
            if (!termsCheckBox.isChecked()) {
                termsCheckBox.setError(true);
            }
            showPasswordError(context.getString(passwordErrorRes));
        } else {
            if (!termsCheckBox.isChecked()) {
                termsCheckBox.setError(true);
                // A mismatch found next overwrites this message. If both problems exist, the
                // mismatch text is shown while the terms box stays flagged.
                passwordErrorRes = R.string.register_error_terms_and_conditions;
            }
            if (!password.equals(confirmPassword)) {
                passwordEditText.setError(true);
                confirmPasswordEditText.setError(true);
                passwordErrorRes = R.string.register_error_not_matching_passwords;
                // Cross-wired so that editing either field clears the other's flag. The edited
                // field keeps its own flag until the other field changes or the next submit.
                passwordEditText.setTextChangedListener(confirmPasswordClearListener);
                confirmPasswordEditText.setTextChangedListener(passwordClearListener);
            }
            if (passwordErrorRes > 0) {
                showPasswordError(context.getString(passwordErrorRes));
            } else {
                passwordLayout.setError(false);
                setPasswordErrorVisible(false);
            }
        }
        // Decided before the username check, so both sections report their errors in one submit.
        // Because each show method scrolls, the username message, shown last, is the one left in
        // view.
        final boolean isPasswordValid = passwordErrorRes <= 0;

        final String email = usernameEditText.getText().toString();
        // The empty check follows and overrides this one, so an empty field shows the empty-email
        // message rather than the invalid-email one.
        if (!StringUtils.isValidEmail(email)) {
            usernameEditText.setError(true);
            usernameErrorRes = R.string.login_error_invalid_username;
        }
        if (StringUtils.isEmpty(email)) {
            usernameEditText.setError(true);
            usernameErrorRes = R.string.register_error_empty_email;
        }
        if (usernameErrorRes > 0) {
            showUsernameError(context.getString(usernameErrorRes));
        } else {
            usernameLayout.setError(false);
            setUsernameErrorVisible(false);
        }

        // The request goes out only when both sections passed. getUsername reads the same field
        // that was just validated as an email.
        if (usernameErrorRes <= 0 && isPasswordValid) {
            KeyboardUtils.hideSoftKeyboard(this, usernameLayout);
            setLoading(true);
            networkClient.enqueue(new RegisterRequest(dataService, context, getUsername(),
                    passwordEditText.getText().toString()), registerCallback);
        }
    }

}
