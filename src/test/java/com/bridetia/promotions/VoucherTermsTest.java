/*
 * Drives the voucher terms screen in one test that runs two cases in order: a voucher valid for
 * thirty more days, then one that expired yesterday. Each case first stores a voucher through
 * PromotionGalleryTest.receiveVoucherPush and then starts VoucherPromotionTAndCsActivity with
 * createIntent(app). That intent takes only the context, so the screen shows the voucher the app
 * stored rather than one passed in. The terms come from the server that AppDriver.server() starts,
 * and tearDown stops it.
 */
package com.bridetia.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.promotions.VoucherPromotionTAndCsActivity;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The stored voucher's terms page; an expired voucher's dialog; accepting closes. */
@RunWith(RobolectricTestRunner.class)
public class VoucherTermsTest {
    @After
    public void tearDown() {
        // Stops the server that AppDriver.server() started, so it does not outlive this test.
        AppDriver.stopServer();
    }

    @Test
    public void storedVoucherShowsItsTermsAndExpiredOneItsDialog() throws Exception {
        AppDriver.server();
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        // Consent is written before launch so the app accepts the voucher push. The file and key
        // are the ones PushSteps and PushRegistrationTest use.
        app.getSharedPreferences("gcm", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_push_notification_consent", true).commit();
        UserSteps.launchToHome(app);
        AppDriver.settle(500);

        // A voucher push is stored by the app; its terms page shows it and loads the code's terms.
        PromotionGalleryTest.receiveVoucherPush("SPRING10", "10% off spring stays", LocalDate.now().plusDays(30));
        // The activity is started only after the push, so it can read the stored voucher when it
        // is created.
        VoucherPromotionTAndCsActivity terms = AppDriver.start(VoucherPromotionTAndCsActivity.class,
                VoucherPromotionTAndCsActivity.createIntent(app));
        // The 1500 ms wait gives the terms request time to reach the server and the WebView time
        // to receive the page.
        AppDriver.settle(1500);
        WebView web = (WebView) terms.findViewById(R.id.voucher_promotion_tandcs_webview);
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call. A null here
        // means the activity never handed the terms HTML to the WebView.
        assertNotNull("no terms loaded", shadowOf(web).getLastLoadDataWithBaseURL());
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("The promotion code SPRING10 can be used once per account"));
        // The WebView reports the page rendered: the terms screen shows the voucher.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        AppDriver.settle(200);
        String screen = AppDriver.screenText(terms);
        assertTrue(screen, screen.contains("10% off spring stays"));
        // getLatestDialog is null when no dialog was ever created, so the null check comes before
        // isShowing. A valid voucher must leave no dialog showing.
        assertFalse(ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        terms.findViewById(R.id.voucher_promotion_tandcs_button_accept).performClick();
        // isFinishing turns true once finish() is called, so this checks that the accept button
        // ends the activity.
        assertTrue("accepting did not close the terms", terms.isFinishing());

        // An expired voucher: the page shows the expired dialog, whose button closes the screen.
        PromotionGalleryTest.receiveVoucherPush("WINTER5", "5% off winter stays", LocalDate.now().minusDays(1));
        // There is no settle before reading the dialog, so the expired dialog must already be
        // showing right after the activity starts.
        VoucherPromotionTAndCsActivity expired = AppDriver.start(VoucherPromotionTAndCsActivity.class,
                VoucherPromotionTAndCsActivity.createIntent(app));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull("no expired dialog", dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Offer expired", shadowOf(dialog).getTitle().toString());
        // The screen stays open while the dialog waits, and only the positive button may close it.
        assertFalse(expired.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(100);
        assertTrue("the dialog's button did not close the screen", expired.isFinishing());
    }
}
