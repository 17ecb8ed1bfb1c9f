package com.bridetia.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.booking.BookingErrorActivity;
import com.bridetia.app.contact.ContactNumbersActivity;
import com.bridetia.stubserver.StubServer;

import java.time.DayOfWeek;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A booking the server refuses (the last room was sold meanwhile) opens the error
 * screen with the enquiry code and phone numbers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class BookingRefusedTest {
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void refusedBookingShowsEnquiryCodeAndPhoneNumbers() throws Exception {
        StubServer server = AppDriver.server();
        // Thames Point (1009) has one room of each type; the user picks its Double or Twin Room (10093).
        Activity card = BookingConfirmationTest.continueToCardDetails(
                PriceExplanationTest.openContactDetails(1009)[1], "ada@example.com");
        // While the user types the card, another guest books that last room for the same stay.
        String monday = LocalDate.now().plusWeeks(2).with(DayOfWeek.MONDAY).toString();
        UserSteps.bookOnServer(server, "ann@example.com", 1009, 10093, monday);

        Activity error = BookingConfirmationTest.payWithNewCard(card, "4111111111111111");
        assertEquals(BookingErrorActivity.class, error.getClass());
        assertEquals("only the other guest's booking", 1, server.bookings().size());
        String screen = AppDriver.screenText(error);
        // The enquiry the contact details screen sent was the server's first: L100001.
        assertTrue(screen, screen.contains("Please call us and quote the code L100001."));

        error.findViewById(R.id.booking_confirmation_error_button_call).performClick();
        Activity numbers = AppDriver.next();
        assertEquals(ContactNumbersActivity.class, numbers.getClass());
        AppDriver.settle(500);
        String shown = AppDriver.screenText(numbers);
        assertTrue(shown, shown.contains("+44 20 7000 0000"));
        assertTrue(shown, shown.contains("+1 212-555-0100"));
    }
}
