package com.bridetia.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.legal.TermsAndConditionsActivity;
import com.bridetia.app.onboarding.OnBoardingActivity;
import com.bridetia.app.widgets.TouchableLinkSpan;
import com.bridetia.data.config.AppFeatures;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The terms and conditions screen, opened the three ways the app opens it: in acceptance mode from
 * onboarding's terms dialog (decline and accept return their results), from Home's drawer with
 * navigation, and from the payment screen's link with its anchor. Kept with the booking tests to
 * reuse their steps to the payment screen.
 */
// The link is tapped where the text's own layout puts it; under legacy graphics no tap lands inside it.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class TermsAndConditionsTest {
    private static final String TERMS_URL = "http://127.0.0.1:8089/pages/terms";

    @After
    public void tearDown() {
        AppDriver.stopServer();
        AppFeatures.overrides = null;
    }

    @Test
    public void termsOpenInAcceptanceFromDrawerAndWithAnchor() throws Exception {
        AppDriver.server();
        Application app = RuntimeEnvironment.getApplication();
        // The device's feature file (a preinstalled build) asks for the terms to be accepted on start-up.
        AppFeatures.FeatureOverrides device = new AppFeatures.FeatureOverrides();
        device.showLenovoTermsAndConditionsAcceptanceOnStartUp = true;
        AppFeatures.overrides = device;

        // First start: onboarding asks for the terms; its link opens them in acceptance mode.
        Activity onboarding = startToOnboarding(app);
        TermsAndConditionsActivity terms = openTermsFromDialog(onboarding);
        assertEquals(View.VISIBLE, terms.findViewById(R.id.terms_and_conditions_viewgroup_accept_and_decline).getVisibility());
        assertNull(terms.findViewById(R.id.drawer_layout));
        terms.findViewById(R.id.terms_and_conditions_button_decline).performClick();
        assertEquals(TermsAndConditionsActivity.RESULT_DECLINED, returnResult(terms, onboarding));
        assertTrue("declining closes onboarding", onboarding.isFinishing());
        assertFalse(accepted(app));

        // Next start: accepting dismisses the terms dialog and is remembered.
        onboarding = startToOnboarding(app);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        terms = openTermsFromDialog(onboarding);
        terms.findViewById(R.id.terms_and_conditions_button_accept).performClick();
        assertEquals(TermsAndConditionsActivity.RESULT_ACCEPTED, returnResult(terms, onboarding));
        assertFalse(onboarding.isFinishing());
        assertFalse("terms dialog dismissed", dialog.isShowing());
        assertTrue(accepted(app));

        // From Home's drawer: the terms with the drawer, no accept or decline.
        UserSteps.onboardingSeen(app);
        Activity home = UserSteps.launchToHome(app);
        AppDriver.settle(1000);
        terms = shownTerms(UserSteps.fromDrawer(home, R.id.navigation_viewgroup_terms), TERMS_URL);
        assertNotNull("drawer", terms.findViewById(R.id.drawer_layout));
        assertEquals(View.GONE, terms.findViewById(R.id.terms_and_conditions_viewgroup_accept_and_decline).getVisibility());
        String screen = AppDriver.screenText(terms);
        assertTrue(screen, screen.contains("\nTerms and conditions\n"));

        // From the payment screen's link: the terms scrolled to the bookings section.
        Activity card = NewCardPaymentTest.openCardDetails("alan.smith@example.com");
        tapLink((TextView) card.findViewById(R.id.card_details_textview_terms_and_conditions));
        terms = shownTerms(AppDriver.next(), TERMS_URL + "#booking");
        assertNull(terms.findViewById(R.id.drawer_layout));
    }

    private static Activity startToOnboarding(Application app) throws Exception {
        UserSteps.launchToHome(app);
        AppDriver.settle(1000);
        Activity onboarding = AppDriver.next();
        assertTrue("onboarding opened: " + onboarding, onboarding instanceof OnBoardingActivity);
        AppDriver.settle(300);
        return onboarding;
    }

    private static TermsAndConditionsActivity openTermsFromDialog(Activity onboarding) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("terms dialog", dialog);
        assertTrue(dialog.isShowing());
        tapLink(linkText(dialog.getWindow().getDecorView()));
        return shownTerms(AppDriver.next(), TERMS_URL);
    }

    /**
     * The terms screen once the server's page has been fetched and the web view has finished
     * showing it (and, with an anchor, moved to it).
     */
    private static TermsAndConditionsActivity shownTerms(Activity opened, String url) {
        assertTrue("terms opened: " + opened, opened instanceof TermsAndConditionsActivity);
        TermsAndConditionsActivity terms = (TermsAndConditionsActivity) opened;
        AppDriver.settle(1500);
        WebView web = (WebView) terms.findViewById(R.id.terms_and_conditions_webview);
        ShadowWebView shadow = shadowOf(web);
        assertNotNull("page fetched", shadow.getLastLoadDataWithBaseURL());
        assertTrue(shadow.getLastLoadDataWithBaseURL().data, shadow.getLastLoadDataWithBaseURL().data.contains("A booking is confirmed"));
        View content = terms.findViewById(R.id.terms_and_conditions_viewgroup_content);
        assertEquals(View.INVISIBLE, content.getVisibility());
        // The engine finishes rendering the fetched page (and, with an anchor, the reload that moves to it).
        shadow.getWebViewClient().onPageFinished(web, "data:text/html");
        if (url.contains("#")) {
            assertEquals(url, shadow.getLastLoadedUrl());
            assertEquals(View.INVISIBLE, content.getVisibility());
            shadow.getWebViewClient().onPageFinished(web, url);
        }
        AppDriver.settle(100);
        assertEquals(View.VISIBLE, content.getVisibility());
        return terms;
    }

    /** The screen closes with a result, which the system hands back to the activity that asked. */
    private static int returnResult(Activity terms, Activity caller) {
        AppDriver.settle(100);
        assertTrue(terms.isFinishing());
        int result = shadowOf(terms).getResultCode();
        shadowOf(caller).receiveResult(terms.getIntent(), result, shadowOf(terms).getResultIntent());
        AppDriver.settle(100);
        return result;
    }

    private static boolean accepted(Context app) {
        return app.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getBoolean("pref_lenovo_accepted_terms_and_conditions", false);
    }

    private static void assertNull(Object o) {
        org.junit.Assert.assertNull(o);
    }

    private static TextView linkText(View view) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            if (text.getSpans(0, text.length(), TouchableLinkSpan.class).length > 0) {
                return (TextView) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = linkText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Presses and lifts a finger on the first link of the text, at a point of the line that the
     * text's own layout maps into the link.
     */
    private static void tapLink(TextView view) {
        assertNotNull("text with a link", view);
        Spanned text = (Spanned) view.getText();
        TouchableLinkSpan link = text.getSpans(0, text.length(), TouchableLinkSpan.class)[0];
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(text.getSpanStart(link));
        float x = -1;
        for (int px = 0; px < layout.getWidth() && x < 0; px++) {
            int offset = layout.getOffsetForHorizontal(line, px);
            if (offset > text.getSpanStart(link) && offset < text.getSpanEnd(link)) {
                x = px + view.getTotalPaddingLeft();
            }
        }
        assertTrue("link laid out", x >= 0);
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.settle(300);
    }
}
