/*
 * Shows the terms page in a WebView, either as a view screen, optionally with the navigation
 * drawer, or as an acceptance screen whose accept and decline buttons report a result to the
 * caller. The static factories set the intent extras, and onCreate reads them once, builds the
 * views and starts loading. loadContent sends the URL through WebViewContentLoader, and its
 * LoadResultListener then calls showContent or an error method; the error view's RetryListener
 * calls loadContent again. The loading flag, set when a request starts, makes dispatchTouchEvent
 * drop touches until showLoading clears it.
 */
package com.bridetia.app.legal;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.navigation.NavigationItem;
import com.bridetia.app.widgets.NetworkErrorView;
import com.bridetia.app.widgets.WebViewContentLoader;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.util.NetworkUtils;

/**
 * Provides the Lenovo Terms and Conditions both for new installations of the app, and in the
 * navigation menu.
 */
public class TermsAndConditionsActivity
extends NetworkActivity {


    /**
     * The anchor is later appended to the end of the terms URL; the screen stays in view mode
     * because the acceptance extra is not set.
     */
    public static Intent createIntentWithAnchor(Context context, NavigationMode navigation, String anchorLink) {
        Intent intent = createIntentWithNavigation(context, navigation);
        intent.putExtra(Extras.EXTRA_ANCHOR_LINK, anchorLink);
        return intent;
    }

    /**
     * Stores only whether the drawer is shown; without the acceptance extra, onCreate falls back
     * to view mode.
     */
    public static Intent createIntentWithNavigation(Context context, NavigationMode navigation) {
        Intent intent = new Intent(context, TermsAndConditionsActivity.class);
        intent.putExtra(Extras.EXTRA_SHOW_NAVIGATION, (navigation == NavigationMode.SHOWN));
        return intent;
    }

    /**
     * Acceptance mode builds on NOT_SHOWN, so this screen never has the drawer.
     */
    public static Intent createIntent(Context context) {
        Intent intent = createIntentWithNavigation(context, NavigationMode.NOT_SHOWN);
        intent.putExtra(Extras.EXTRA_SHOW_ACCEPTANCE, true);
        return intent;
    }


    // Views

    WebView webView;

    /**
     * Kept invisible while loading and made visible by showContent.
     */
    ViewGroup contentContainer;

    NetworkErrorView errorView;


    // Enum Resources

    public enum NavigationMode {
        SHOWN,
        NOT_SHOWN;
    }

    enum TermsMode {
        VIEW,
        ACCEPTANCE;
    }


    // Constants

    private static final class Extras {

        public static final String EXTRA_SHOW_NAVIGATION = "extra_show_navigation";

        public static final String EXTRA_ANCHOR_LINK = "extra_anchor_link";

        public static final String EXTRA_SHOW_ACCEPTANCE = "show_acceptance_buttons";
    }

    /**
     * With Android's RESULT_FIRST_USER of 1, accepted is 3 and declined is 2, both distinct from
     * RESULT_OK and RESULT_CANCELED.
     */
    public static final int RESULT_ACCEPTED = RESULT_FIRST_USER + 2;

    public static final int RESULT_DECLINED = RESULT_FIRST_USER + 1;


    // Fields

    boolean loading;

    private boolean showNavigation;

    /**
     * Null when no anchor was passed; loadContent then appends an empty string.
     */
    private String anchorLink;

    /**
     * Package-private because RetryListener switches on it; adding a value means updating every
     * switch on it.
     */
    TermsMode mode;

    /**
     * Created in onCreate only after webView is found, so loadContent must not run before that
     * point.
     */
    private WebViewContentLoader pageLoader;


    // Listeners

    private final WebViewContentLoader.LoadCallback loadListener =
            new LoadResultListener(this);


    // Public Methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // Both boolean extras default to false, so an intent without extras gives view mode
        // without the drawer.
        showNavigation = intent.getBooleanExtra(Extras.EXTRA_SHOW_NAVIGATION, false);
        anchorLink = intent.getStringExtra(Extras.EXTRA_ANCHOR_LINK);
        mode = intent.getBooleanExtra(Extras.EXTRA_SHOW_ACCEPTANCE, false)
                ? TermsMode.ACCEPTANCE
                : TermsMode.VIEW;

        // wire up the layout
        if (showNavigation) {
            // Each layout must contain every view id looked up below, since the results of
            // findViewById are used without null checks.
            setContentView(R.layout.terms_and_conditions_navigation);
            setupDrawer(NavigationItem.ACTION_TERMS);
        }
        else {
            setContentView(R.layout.terms_and_conditions);
        }

        // Find the views!
        contentContainer = (ViewGroup) findViewById(R.id.terms_and_conditions_viewgroup_content);

        // configure the screen based on the mode
        switch (mode) {

            case VIEW:
                setActionBarTitle(getString(R.string.terms_and_conditions_title));
                break;

            case ACCEPTANCE:
                // Acceptance mode hides the action bar and its divider and shows the button row
                // wired to acceptTerms and declineTerms.
                hideActionBar();
                findViewById(R.id.action_bar_divider).setVisibility(View.GONE);
                findViewById(R.id.terms_and_conditions_viewgroup_accept_and_decline).setVisibility(View.VISIBLE);
                findViewById(R.id.terms_and_conditions_button_accept)
                        .setOnClickListener(new AcceptClickListener(this));
                findViewById(R.id.terms_and_conditions_button_decline)
                        .setOnClickListener(new DeclineClickListener(this));
                break;
        }

        // add a listener to try again when in error mode
        errorView = (NetworkErrorView) findViewById(R.id.network_error);
        errorView.setOnRetryListener(new RetryListener(this));

        // initialize the WebView content loader
        webView = (WebView) findViewById(R.id.terms_and_conditions_webview);
        // Needs webView from the line above; loadContent runs right after and uses this loader.
        pageLoader = new WebViewContentLoader(webView, networkClient);

        // now load the content
        loadContent();
    }

    @Override
    public final void injectMembers(ActivityInjector injector) {
        // Hands this instance to the injector, which fills the inherited context, tracker and
        // utils fields that the methods below use.
        injector.inject(this);
    }

    /**
     * Returning true while loading marks the event as handled without passing it to any view, so
     * taps are ignored until showLoading clears the flag.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // discard touch events while content is loading
        return loading || super.dispatchTouchEvent(ev);
    }

    /**
     * Loads and displays the terms and conditions content.
     */
    final void loadContent() {

        // only bother loading the content if the device is online
        if (NetworkUtils.isNetworkAvailable(context)) {

            // prepare the screen to load the content
            showProgress(true);
            // INVISIBLE rather than GONE keeps the container's layout space while the page loads.
            contentContainer.setVisibility(View.INVISIBLE);
            errorView.setVisibility(View.GONE);
            // Set before the request starts, so touches are blocked until a load result arrives.
            loading = true;

            // load the terms and conditions content
            StringBuilder url = new StringBuilder()
                    .append(context.getString(R.string.url_terms_and_conditions))
                    .append(anchorLink != null ? anchorLink : "");

            // Example: with the anchor "#x", the requested URL is the terms URL string followed by
            // "#x".
            pageLoader.load(url.toString(), loadListener);
        }
        else {
            // When offline, no request is made and the no-internet error is shown at once.
            showError();
        }
    }


    // Internal Methods

    /**
     * Shows the error UI. This UI allows the user to retry the content retrieval.
     */
    final void showError() {
        // Chooses the offline message before showLoading reveals the error view and clears the
        // loading flag.
        errorView.showNoInternetError();
        showLoading();

        switch (mode) {
            case VIEW:
                utils.post(new ScreenStartEvent("terms_and_conditions_error_retry"));
                break;

            case ACCEPTANCE:
                utils.post(new ScreenStartEvent("terms_and_conditions_lenovo_error_retry"));
                break;
        }
    }

    /**
     * Shows the error view and ends the loading state.
     */
    final void showLoading() {
        // Shared last step of showError and showLoadError, run after each has chosen the error
        // view's message.
        errorView.setVisibility(View.VISIBLE);
        showProgress(false);
        loading = false;
    }

    /**
     * Reveals the loaded content.
     */
    void showContent() {
        contentContainer.setVisibility(View.VISIBLE);
        showProgress(false);

        // make the web view transparent
        webView.setBackgroundColor(0x00000000);
        // setLayerType exists from API 11, so older devices skip the call and keep only the
        // transparent background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }

        // animate the web view into view immediately after loading
        Animation fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.webview_fade_in);
        webView.startAnimation(fadeAnimation);
        // The fade listener receives this activity and is attached right after the animation
        // starts.
        fadeAnimation.setAnimationListener(new FadeInAnimationListener(this));

        switch (mode) {

            case VIEW:
                utils.post(new ScreenStartEvent("terms_and_conditions"));
                break;

            case ACCEPTANCE:
                utils.post(new ScreenStartEvent("terms_and_conditions_lenovo"));
                // Acceptance mode also records a tracker event that the full text was displayed,
                // besides the screen event.
                tracker.trackEvent("T&C Lenovo", "Full_T&C_displayed");
                break;
        }
    }

    /**
     * Shows the error UI after the content failed to load.
     */
    void showLoadError(boolean recoverable) {
        // A recoverable error shows the retry-capable view; otherwise a fixed title and message
        // are shown.
        if (recoverable) {
            errorView.showRecoverableError();
        }
        else {
            errorView.showError(R.string.network_error_title_oops,
                                R.string.terms_and_conditions_error_message_non_recoverable);
        }
        showLoading();

        // The screen name depends on both mode and recoverability, giving four possible names.
        switch (mode) {

            case VIEW:
                utils.post(new ScreenStartEvent(recoverable
                        ? "terms_and_conditions_error_retry"
                        : "terms_and_conditions_error_no_retry"));
                break;

            case ACCEPTANCE:
                utils.post(new ScreenStartEvent(recoverable
                        ? "terms_and_conditions_lenovo_error_retry"
                        : "terms_and_conditions_lenovo_error_no_retry"));
                break;
        }
    }

    /**
     * Writes acceptance to persistent app settings before returning RESULT_ACCEPTED with no data
     * intent and closing.
     */
    void acceptTerms() {
        tracker.trackEventWithLabel("T&C Lenovo", "accept", "Full_T&C");
        AppSettings.getInstance(context).markLenovoTermsAccepted();
        setResult(RESULT_ACCEPTED, null);
        finish();
    }

    /**
     * Unlike acceptTerms, nothing is written to settings; only RESULT_DECLINED is returned.
     */
    void declineTerms() {
        tracker.trackEventWithLabel("T&C Lenovo", "decline", "Full_T&C");
        setResult(RESULT_DECLINED, null);
        finish();
    }


    // Event Handlers

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history, such as after a link followed inside the
        // terms, and closes only once there is none; closing here sets no result.
        if (webView.canGoBack()) {
            // go back to previous web page
            webView.goBack();
        }
        else {
            // close the screen
            finish();
        }
    }
}
