/*
 * Drives the booking flow under Robolectric from contact details through the card details screen
 * to confirmation, checking both what the screens show and what the stub server records.
 * openCardDetails and fillBillingAddress are shared steps that other test classes also call. Each
 * test starts from a fresh openCardDetails and ends by reading the single recorded booking, then
 * checks that the confirmation screen shows that booking's reference. tearDown stops the server
 * reached through AppDriver.server() after every test.
 */
package com.bridetia.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ViewSwitcher;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.app.booking.BookingConfirmationActivity;
import com.bridetia.app.booking.payment.CardDetailsActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

/** A typed new card is checked, tokenised and booked; confirmation shows the booking;
 * a Maestro card also sends its start date and issue number. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class NewCardPaymentTest {
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** From the rooms list through contact details (Mr Alan Smith) to card details. */
    static Activity openCardDetails(String email) throws Exception {
        // The email is passed in because later checks compare it with the BookerEmail field that
        // the server records for the booking.
        Activity contact = ContactDetailsTest.openContactDetails();
        ContactDetailsTest.fillContactDetails(contact, email);
        contact.findViewById(R.id.contact_details_button_continue).performClick();
        Activity card = AppDriver.next();
        // Checking the class here makes a refused contact form fail at this step, rather than
        // later when the card fields cannot be found.
        assertEquals(CardDetailsActivity.class, card.getClass());
        AppDriver.settle(1500);
        return card;
    }

    /**
     * Fills only the three billing fields that every shown payment path needs; callers type the
     * card or saved-card fields themselves.
     */
    static void fillBillingAddress(Activity card) {
        ContactDetailsTest.type(card, R.id.card_details_edittext_address_one, "1 High Street");
        ContactDetailsTest.type(card, R.id.card_details_edittext_city, "London");
        ContactDetailsTest.type(card, R.id.card_details_edittext_postcode, "WC2E 7AA");
    }

    @Test
    public void typedCardIsTokenisedAndBooked() throws Exception {
        Activity card = openCardDetails("alan.smith@example.com");
        ViewSwitcher scanOrType = (ViewSwitcher) card.findViewById(R.id.card_details_viewswitcher_card_scan_or_detected_type);
        // Child 0 of the switcher is shown while no number has been typed; the check after typing
        // expects child 1 once a type is detected.
        assertEquals(0, scanOrType.getDisplayedChild());

        // A Visa number with its last digit wrong: grouped as typed, the type detected, Luhn fails.
        ContactDetailsTest.type(card, R.id.card_details_edittext_card_number, "4111111111111112");
        // The screen must carry both the cardholder name taken from contact details and the number
        // regrouped in fours with two spaces between groups.
        String screen = AppDriver.screenText(card);
        assertTrue(screen, screen.contains("Alan Smith"));
        assertTrue(screen, screen.contains("4111  1111  1111  1112"));
        assertEquals(1, scanOrType.getDisplayedChild());
        // The expiry is typed as four digits, month then year, so 1230 is December 2030, the same
        // date the saved-card test sends as 12 and 30.
        ContactDetailsTest.type(card, R.id.card_details_carddateedittext_card_expiry_date, "1230");
        ContactDetailsTest.type(card, R.id.card_details_edittext_security_code, "123");
        fillBillingAddress(card);
        card.findViewById(R.id.card_details_button_complete_booking).performClick();
        AppDriver.settle(1000);
        screen = AppDriver.screenText(card);
        assertTrue(screen, screen.contains("This card number is not valid"));
        // Both checks are needed: no booking reached the server, and no next activity was started,
        // so the invalid number kept the flow on this screen.
        assertTrue(AppDriver.server().bookings().isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Offline, the valid form only shows the no-internet dialog, and it stays usable.
        ContactDetailsTest.type(card, R.id.card_details_edittext_card_number, "4111111111111111");
        // The current network is kept so it can be restored; setting null on the shadow makes the
        // manager report no active network.
        ConnectivityManager connectivity = (ConnectivityManager) card.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        card.findViewById(R.id.card_details_button_complete_booking).performClick();
        AppDriver.settle(1000);
        assertTrue(AppDriver.server().bookings().isEmpty());
        // The summary bar staying enabled shows that the refused attempt did not leave the screen
        // in a disabled state.
        assertTrue(card.findViewById(R.id.card_details_bookingsummarybar).isEnabled());
        // Connectivity comes back before the dialog is dismissed, so the next click is sent with
        // the same form still filled in.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        ShadowDialog.getLatestDialog().dismiss();
        card.findViewById(R.id.card_details_button_complete_booking).performClick();
        AppDriver.settle(3000);

        List<Map<String, Object>> bookings = AppDriver.server().bookings();
        assertEquals(1, bookings.size());
        Map<String, Object> booking = bookings.get(0);
        assertEquals("alan.smith@example.com", booking.get("BookerEmail"));
        // Only the last four digits of the card reach the booking record.
        assertEquals("1111", booking.get("CardLastFour"));
        // The type id is read through Number, so the check passes whatever numeric type the record
        // stores; 1 is what the server records for this Visa number.
        assertEquals(1, ((Number) booking.get("CardTypeId")).intValue());

        Activity confirmation = AppDriver.next();
        assertEquals(BookingConfirmationActivity.class, confirmation.getClass());
        AppDriver.settle(1000);
        screen = AppDriver.screenText(confirmation);
        // The reference is created by the server, so it is read from the recorded booking rather
        // than fixed in the test.
        assertTrue(screen, screen.contains((String) booking.get("Reference")));
        assertTrue(screen, screen.contains("Double or Twin Room"));
        assertTrue(screen, screen.contains("130.56"));
    }

    @Test
    public void maestroCardSendsStartDateAndIssueNumber() throws Exception {
        Activity card = openCardDetails("alan.smith@example.com");
        View startIssue = card.findViewById(R.id.card_details_viewgroup_start_issue);
        // isShown is false if the view or any ancestor is hidden, so this proves the group is out
        // of sight before a number is typed.
        assertFalse(startIssue.isShown());

        // A Maestro number: the type is detected and the start date and issue number fields show.
        ContactDetailsTest.type(card, R.id.card_details_edittext_card_number, "6759649826438453");
        assertTrue(card.findViewById(R.id.card_details_carddateedittext_card_start_date).isShown());
        assertTrue(card.findViewById(R.id.card_details_edittext_card_issue).isShown());
        ContactDetailsTest.type(card, R.id.card_details_carddateedittext_card_expiry_date, "1230");
        ContactDetailsTest.type(card, R.id.card_details_edittext_security_code, "123");
        fillBillingAddress(card);

        // Without them the booking is held back.
        card.findViewById(R.id.card_details_button_complete_booking).performClick();
        AppDriver.settle(1000);
        // The other fields are valid here, so the empty Maestro-only fields alone keep the booking
        // from reaching the server.
        assertTrue(AppDriver.server().bookings().isEmpty());

        // 0123 is January 2023, which the record below holds as month "01" and year 2023.
        ContactDetailsTest.type(card, R.id.card_details_carddateedittext_card_start_date, "0123");
        ContactDetailsTest.type(card, R.id.card_details_edittext_card_issue, "2");
        card.findViewById(R.id.card_details_button_complete_booking).performClick();
        AppDriver.settle(3000);

        List<Map<String, Object>> bookings = AppDriver.server().bookings();
        assertEquals(1, bookings.size());
        Map<String, Object> booking = bookings.get(0);
        assertEquals(5, ((Number) booking.get("CardTypeId")).intValue());
        assertEquals("8453", booking.get("CardLastFour"));
        assertEquals("01", booking.get("CardStartMonth"));
        // String.valueOf lets the check pass whether the record stores the year as a number or as
        // text.
        assertEquals("2023", String.valueOf(booking.get("CardStartYear")));
        assertEquals(2, ((Number) booking.get("CardIssueNumber")).intValue());

        Activity confirmation = AppDriver.next();
        assertEquals(BookingConfirmationActivity.class, confirmation.getClass());
        AppDriver.settle(1000);
        assertTrue(AppDriver.screenText(confirmation).contains((String) booking.get("Reference")));
    }
}
