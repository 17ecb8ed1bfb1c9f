package com.bridetia.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.app.booking.BookingErrorActivity;
import com.bridetia.app.contact.ContactNumbersActivity;
import com.bridetia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 5 of issue 9: a booking the server refuses opens the error screen with the enquiry code and phone numbers. */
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
        Activity card = BookingConfirmationTest.continueToCardDetails(
                PriceExplanationTest.openContactDetails(1001)[1], "ada@example.com");
        server.refuseNextBooking("The card was declined");

        Activity error = BookingConfirmationTest.payWithNewCard(card, "4111111111111111");
        assertEquals(BookingErrorActivity.class, error.getClass());
        assertTrue(server.bookings().isEmpty());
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
