/*
 * Opens card details, taps the scanner button and checks the intent sent to card.io's
 * CardIOActivity. It then hands a scan result back to the screen with receiveResult instead of
 * running the scanner. One ViewSwitcher shows the scan button as child 0 and the detected card
 * type as child 1, so its displayed child shows whether the scanned number was recognised.
 */
package com.bridetia.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.bridetia.AppDriver;
import com.bridetia.R;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The card scanner opens card.io, and the card it reads fills the number. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class CardScanTest {
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void scannedCardFillsNumber() throws Exception {
        Activity card = NewCardPaymentTest.openCardDetails("alan.smith@example.com");
        ViewSwitcher scanOrType = (ViewSwitcher) card.findViewById(R.id.card_details_viewswitcher_card_scan_or_detected_type);
        assertEquals(0, scanOrType.getDisplayedChild());

        card.findViewById(R.id.card_details_button_card_scanner).performClick();
        Intent scan = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(CardIOActivity.class.getName(), scan.getComponent().getClassName());
        // Each getBooleanExtra default is the opposite of the expected value, so a missing extra
        // fails its check.
        assertTrue(scan.getBooleanExtra("io.card.payment.suppressConfirmation", false));
        assertFalse(scan.getBooleanExtra("io.card.payment.requireExpiry", true));

        // card.io reads the card and, its confirmation suppressed, returns it at once.
        Intent result = new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT,
                new CreditCard("5555555555554444", 0, 0, null, null, null));
        shadowOf(card).receiveResult(scan, CardIOActivity.RESULT_CONFIRMATION_SUPPRESSED, result);
        AppDriver.settle(200);

        String screen = AppDriver.screenText(card);
        // The number is expected in groups of four separated by two spaces, as the card field
        // formats it.
        assertTrue(screen, screen.contains("5555  5555  5555  4444"));
        // The number's type, a MasterCard, is detected and shown in place of the scan button.
        assertEquals(1, scanOrType.getDisplayedChild());
        ImageView type = (ImageView) card.findViewById(R.id.card_details_image_detected_card_type);
        // getCreatedFromResId gives the resource the drawable was loaded from, so the icon is
        // compared by id rather than by pixels.
        assertEquals(R.drawable.booking_card_mastercard, shadowOf(type.getDrawable()).getCreatedFromResId());
    }
}
