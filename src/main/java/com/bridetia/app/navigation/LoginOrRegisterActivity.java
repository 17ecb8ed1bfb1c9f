/*
 * Puts account-only screens behind a login. onCreate reads the LoginPointOrigin extra and finishes
 * if it is absent; otherwise it forwards at once for a logged-in user or shows the login form.
 * LoginEventListener and RegisterClickListener, in this package, call back into package-private
 * members to track results, toggle progress and navigate. Target screens are started for a result,
 * so onActivityResult can finish this activity, show a cleared form again after the account screen
 * reports a logout, or fill in the username after a password reset.
 */
package com.bridetia.app.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.accounts.AccountActivity;
import com.bridetia.app.accounts.LoginPointOrigin;
import com.bridetia.app.accounts.PasswordResetActivity;
import com.bridetia.app.accounts.login.LoginView;
import com.bridetia.app.booking.BookingListActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.app.favourites.FavouritesManager;
import com.bridetia.app.favourites.list.FavouritesListActivity;
import com.bridetia.app.widgets.FormRelativeLayout;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.external.analytics.EventParamsBuilder;
import com.bridetia.util.BundleUtils;
import com.bridetia.util.ViewUtils;

/**
 * Sign-in gate shown before screens that need an account. Once the user is logged in, it forwards
 * to the screen named by the LoginPointOrigin extra.
 */
public class LoginOrRegisterActivity extends NetworkActivity implements LoginView.PasswordResetRequestListener {

    /**
     * Key shared by createIntent, onCreate and onPasswordResetRequested. The value must stay
     * Serializable because onCreate reads it back with getSerializableExtra.
     */
    private static final String EXTRA_LOGIN_POINT = "extra_login_point";

    /**
     * Builds the intent onCreate expects; an intent without this extra makes onCreate log the
     * extras and finish.
     */
    public static Intent createIntent(final Context context, final LoginPointOrigin loginPoint) {
        final Intent intent = new Intent(context, LoginOrRegisterActivity.class);
        intent.putExtra(EXTRA_LOGIN_POINT, loginPoint);
        return intent;
    }

    // Request codes for startActivityForResult().
    private static final int REQUEST_MY_BOOKINGS = 0;
    private static final int REQUEST_MY_ACCOUNT = 1;
    /**
     * Package-private so RegisterClickListener can use it. onActivityResult has no case for it, so
     * a register result other than code 1 reaches the default branch and is ignored.
     */
    static final int REQUEST_REGISTER = 2;
    private static final int REQUEST_FORGOT_PASSWORD = 3;
    private static final int REQUEST_FAVOURITES = 4;

    FavouritesManager favourites;

    /**
     * rootLayout and loginView stay null when onCreate skips setupViews for a user who is already
     * logged in; onActivityResult checks rootLayout before it reuses the form.
     */
    FormRelativeLayout rootLayout;
    LoginView loginView;
    /**
     * Set in onCreate from the intent extra. Later methods read it without a null check and rely
     * on onCreate having finished when it was missing.
     */
    LoginPointOrigin loginPoint;

    @Override
    protected final void injectMembers(final ActivityInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginPoint = (LoginPointOrigin) getIntent().getSerializableExtra(EXTRA_LOGIN_POINT);

        if (loginPoint == null) {
            timber.log.Timber.w("Activity called with incorrect Extras: %s", BundleUtils.bundleToString(getIntent().getExtras()));
            finish();
        } else {
            // On this path no content view is inflated, so the view fields stay null.
            if (AccountPreferences.getInstance(context).isLoggedIn()) {
                // Skip the login/register view if the user is already logged in.
                navigateToLoginPoint();
            } else {
                setupViews();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Screen-start analytics are posted only while the user is logged out, that is, when the
        // login form is the screen being shown.
        if (!AccountPreferences.getInstance(context).isLoggedIn()) {
            utils.post(new ScreenStartEvent(loginPoint.getLabel(context)));
        }
    }

    @Override
    public final void onPasswordResetRequested() {
        final Intent intent = new Intent(LoginOrRegisterActivity.this, PasswordResetActivity.class);
        intent.putExtra(EXTRA_LOGIN_POINT, loginPoint);
        intent.putExtra("extra_email_address", loginView.getUsername());
        final String email = loginView.getUsername();
        // The request code lets onActivityResult copy an email returned by the reset screen back
        // into the username field.
        startActivityForResult(PasswordResetActivity.createIntent(context, email, loginPoint), REQUEST_FORGOT_PASSWORD);
    }

    @Override
    public final String getScreenLabel() {
        return loginPoint.getLabel(context);
    }

    private void setupViews() {
        // Create and initialise the views.
        setContentView(R.layout.login_or_register);
        setActionBarTitle(loginPoint.getLocalizedName(context));
        setupDrawer(null);

        rootLayout = (FormRelativeLayout) findViewById(R.id.login_or_register_root);
        loginView = (LoginView) findViewById(R.id.login_or_register_loginview);
        loginView.setScrollView((ScrollView) findViewById(R.id.login_or_register_scrollview));
        loginView.setTitle(getString(R.string.login_title));

        // Tell the user why logging in is needed here, if there is a reason to show.
        final String reason;
        // Adding a favourite has its own reason text. Other login points get the generic access
        // text only when their showsAccessPrompt flag is set. With neither, null is passed and the
        // prompt is cleared.
        if (loginPoint == LoginPointOrigin.HOTEL_DETAILS_ADD_FAVOURITE) {
            reason = context.getString(R.string.login_point_add_to_favourites);
        } else if (loginPoint.showsAccessPrompt) {
            reason = context.getString(R.string.login_prompt_access, loginPoint.getLocalizedName(context));
        } else {
            reason = null;
        }
        loginView.setPrompt(reason != null ? context.getString(R.string.login_prompt, reason) : null);

        // From here on, login events reach LoginEventListener, which calls trackLoginResult,
        // setLoginProgressVisible and navigateToLoginPoint.
        loginView.setLoginRequestListener(new LoginEventListener(this));
        ViewUtils.tileHorizontally((ImageView) findViewById(R.id.login_or_register_imageview_divider_left));
        ViewUtils.tileHorizontally((ImageView) findViewById(R.id.login_or_register_imageview_divider_right));
        findViewById(R.id.login_or_register_button_register).setOnClickListener(new RegisterClickListener(this));
    }

    /**
     * Reports the outcome of a login attempt to analytics.
     */
    void trackLoginResult(final boolean success) {
        // The label carries one origin_screen parameter, so success and failure counts can be
        // split by the screen that asked for login.
        final String eventLabel = new EventParamsBuilder()
                .add("origin_screen", loginPoint.getLabel(context))
                .build();
        tracker.trackEventWithLabel("login", success ? "login_success" : "login_failed", eventLabel);
    }

    // Lets the listeners in this package toggle the inherited progress indicator.
    void setLoginProgressVisible(final boolean visible) {
        setProgressVisible(visible);
    }

    /**
     * Navigates the logged in user to where they were going before they logged in.
     */
    void navigateToLoginPoint() {
        // Account screens are started for a result, so this activity stays beneath them and
        // onActivityResult decides whether to finish. The favourite case instead returns RESULT_OK
        // to its caller at once.
        switch (loginPoint) {
            case MY_BOOKINGS:
                startActivityForResult(new Intent(context, BookingListActivity.class), REQUEST_MY_BOOKINGS);
                break;

            case MY_ACCOUNT:
                startActivityForResult(new Intent(context, AccountActivity.class), REQUEST_MY_ACCOUNT);
                break;

            case FAVOURITES:
                startActivityForResult(new Intent(context, FavouritesListActivity.class), REQUEST_FAVOURITES);
                break;

            case HOTEL_DETAILS_ADD_FAVOURITE:
                // Go back to the hotel details page.
                setResult(RESULT_OK, null);
                finish();
                break;

            // Any other login point only logs a warning; nothing is started and this activity
            // stays open.
            default:
                timber.log.Timber.w("Unsupported login point: %s", loginPoint);
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Result code 1 is left to the base class.
        if (resultCode == 1) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Bookings and favourites results always finish this activity, so returning from those
        // screens closes this one as well.
        switch (requestCode) {
            case REQUEST_MY_BOOKINGS:
            case REQUEST_FAVOURITES:
                finish();
                break;

            case REQUEST_MY_ACCOUNT:
                // Result code 2: the user is no longer logged in, so show the login view again.
                if (resultCode == 2) {
                    // Null when onCreate forwarded a user who was already logged in, so the form
                    // is inflated now, before it is cleared.
                    if (rootLayout == null) {
                        setupViews();
                    }

                    // reset the login view ready for showing again
                    final LoginView view = loginView;
                    view.usernameField.clear();
                    view.passwordField.clear();
                    break;
                }
                // Any other result from the account screen, including a cancel, also closes this
                // activity.
                finish();
                break;

            case REQUEST_FORGOT_PASSWORD:
                // The reset screen may return no data, for example when it is cancelled, so the
                // username is replaced only when the extra is present.
                if (data != null && data.hasExtra("extra_email_address")) {
                    final String email = data.getStringExtra("extra_email_address");
                    loginView.setUsername(email);
                }
                break;

            default:
                break;
        }
    }


}
