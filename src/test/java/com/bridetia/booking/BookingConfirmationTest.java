/*
 * Drives a guest booking through contact details, card details and the confirmation screen under
 * Robolectric, then checks the email opt-in, the create-account box and where Done leads. The
 * static helpers continueToCardDetails and payWithNewCard are shared flow steps that other tests
 * in this package call too. The first returns the card details screen. The second returns whatever
 * screen the app opens after Complete booking. optIns filters the stub server's recorded events so
 * the test can count opt-in sends across two bookings. The single test depends on its order: the
 * account created after the first booking is what makes the second booking signed in and hides the
 * opt-in.
 */
package com.bridetia.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.app.accounts.RegisterConfirmationActivity;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.app.booking.BookingConfirmationActivity;
import com.bridetia.app.booking.BookingListActivity;
import com.bridetia.app.search.HomeActivity;
import com.bridetia.stubserver.StubServer;
import com.bridetia.app.booking.payment.CardDetailsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The confirmation screen's account creation, email opt-in and Done. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class BookingConfirmationTest {
    /**
     * Each test gets its stub server through AppDriver.server(), so stopping it after every test
     * keeps a server started in one test from outliving it.
     */
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /**
     * Sets the text directly, with no key events. It throws ClassCastException if the id is not an
     * EditText and NullPointerException if the view is not on the screen.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Fills in contact details (Mr, name, email, phone, leisure, double bed) and continues to card details. */
    static Activity continueToCardDetails(Activity contact, String email) throws Exception {
        // The title field is opened with a raw touch DOWN then UP rather than performClick. Both
        // events share one timestamp and land at (1,1), inside the view.
        View title = contact.findViewById(R.id.contact_details_viewgroup_title);
        long now = SystemClock.uptimeMillis();
        title.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        title.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // This relies on the touch having just opened a dialog. Otherwise getLatestDialog returns
        // an earlier dialog or null, and the cast or click fails.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        type(contact, R.id.contact_details_edittext_first_name, "Ada");
        type(contact, R.id.contact_details_edittext_last_name, "Lovelace");
        type(contact, R.id.contact_details_edittext_email, email);
        type(contact, R.id.contact_details_edittext_phone_number, "07700900123");
        // Leisure is chosen as the trip purpose, because the form refuses to continue without one,
        // as ContactDetailsTest shows.
        contact.findViewById(R.id.contact_details_viewgroup_leisure).performClick();
        // The bed choice is clicked only when the view exists and is shown, so hotels whose room
        // shows no bed choice skip this step instead of failing.
        View doubleBed = contact.findViewById(R.id.booking_room_details_viewgroup_double);
        if (doubleBed != null && doubleBed.isShown()) {
            doubleBed.performClick();
        }
        contact.findViewById(R.id.contact_details_button_continue).performClick();
        // If validation stopped Continue, there is no card screen and this assertion fails the
        // test.
        Activity card = AppDriver.next();
        assertEquals(CardDetailsActivity.class, card.getClass());
        AppDriver.settle(1500);
        return card;
    }

    /** Types a new card and billing address, then Complete booking: returns the screen the app opens. */
    static Activity payWithNewCard(Activity card, String number) throws Exception {
        // The expiry is typed as four digits with no slash, 1230, and the field's own formatting
        // reads it.
        type(card, R.id.card_details_edittext_card_number, number);
        type(card, R.id.card_details_edittext_card_holder, "Ada Lovelace");
        type(card, R.id.card_details_carddateedittext_card_expiry_date, "1230");
        type(card, R.id.card_details_edittext_security_code, "123");
        type(card, R.id.card_details_edittext_address_one, "1 Main Street");
        type(card, R.id.card_details_edittext_city, "London");
        type(card, R.id.card_details_edittext_postcode, "N1 1AA");
        // Whatever screen follows is returned, confirmation or error, so callers assert its class
        // themselves; BookingRefusedTest relies on this to reach the error screen.
        card.findViewById(R.id.card_details_button_complete_booking).performClick();
        AppDriver.settle(3000);
        return AppDriver.next();
    }

    /** The email opt-in events the server received. */
    static List<Map<String, Object>> optIns(StubServer server) {
        // Keeps only events whose eventAction is Subscribe or Unsubscribe, in the server's order.
        // Events with no eventAction are skipped, because equals on null is false.
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> event : server.events()) {
            if ("Subscribe".equals(event.get("eventAction")) || "Unsubscribe".equals(event.get("eventAction"))) {
                out.add(event);
            }
        }
        return out;
    }

    @Test
    public void confirmationCreatesAccountOptsInOnceAndDoneGoesOn() throws Exception {
        StubServer server = AppDriver.server();
        Application app = RuntimeEnvironment.getApplication();

        // A guest books: the confirmation offers the email opt-in and an account for the booking's email.
        Activity card = continueToCardDetails(PriceExplanationTest.openContactDetails(1001)[1], "ada@example.com");
        Activity confirmation = payWithNewCard(card, "4111111111111111");
        assertEquals(BookingConfirmationActivity.class, confirmation.getClass());
        String screen = AppDriver.screenText(confirmation);
        assertTrue(screen, screen.contains("Would you like our offers by email?"));
        assertTrue(screen, screen.contains("Create an account with this email"));

        confirmation.findViewById(R.id.booking_confirmation_optin_viewgroup_yes).performClick();
        AppDriver.settle(1000);
        List<Map<String, Object>> optIns = optIns(server);
        // Exactly one opt-in is sent after tapping Yes. The later check that the count is still 1
        // after the second booking builds on this.
        assertEquals(1, optIns.size());
        String event = optIns.get(0).toString();
        assertTrue(event, event.contains("Email=ada@example.com") && event.contains("Subscribed=True"));

        // Without an account, Done goes Home.
        Button done = (Button) confirmation.findViewById(R.id.booking_confirmation_button_done);
        // The create-account box starts ticked. This click unticks it, so Done takes the path for
        // a guest without an account.
        confirmation.findViewById(R.id.booking_confirmation_register_checkbox_create_account).performClick();
        assertEquals("Done", done.getText().toString());
        done.performClick();
        // The application shadow records each started intent, and getNextStartedActivity consumes
        // this one, so the later check sees only the intent that registration starts.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // With the box ticked again, a password and the terms accepted, Done creates the account.
        confirmation.findViewById(R.id.booking_confirmation_register_checkbox_create_account).performClick();
        // The password and its confirmation match and are eight characters long. The terms box
        // must also be ticked before Done registers.
        type(confirmation, R.id.booking_confirmation_register_edittext_password, "secret12");
        type(confirmation, R.id.booking_confirmation_register_edittext_confirm_password, "secret12");
        confirmation.findViewById(R.id.booking_confirmation_register_checkbox_terms_and_conditions).performClick();
        done.performClick();
        AppDriver.settle(1500);
        // Account creation is checked on both sides: the stub server holds the account, and
        // AccountPreferences reports a signed-in user, which the second booking below relies on.
        assertTrue(server.hasAccount("ada@example.com"));
        assertTrue(AccountPreferences.getInstance(app).isLoggedIn());
        assertEquals(RegisterConfirmationActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Signed in, a second booking, at a Paris hotel priced in euros and paid in pounds: no opt-in
        // offered again, none sent; Done goes to My bookings.
        card = continueToCardDetails(PriceExplanationTest.openContactDetails(1010)[1], "ada@example.com");
        confirmation = payWithNewCard(card, "4111111111111111");
        assertEquals(BookingConfirmationActivity.class, confirmation.getClass());
        screen = AppDriver.screenText(confirmation);
        // Signed in after registering, the user no longer sees the opt-in. The total still being 1
        // shows that no second event was sent.
        assertFalse(screen, screen.contains("Would you like our offers by email?"));
        // Both bookings reached the server: the guest one and this signed-in one.
        assertEquals(2, server.bookings().size());
        assertEquals(1, optIns(server).size());
        done = (Button) confirmation.findViewById(R.id.booking_confirmation_button_done);
        assertEquals("Go to My bookings", done.getText().toString());
        done.performClick();
        // For a signed-in user, Done does not start an activity. It finishes the confirmation with
        // result code 1 and puts BookingListActivity's simple name in the result extra.
        assertTrue(confirmation.isFinishing());
        assertEquals(1, shadowOf(confirmation).getResultCode());
        assertEquals(BookingListActivity.class.getSimpleName(),
                shadowOf(confirmation).getResultIntent().getStringExtra("extra_to_activity_name"));
    }
}
