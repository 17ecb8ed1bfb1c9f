package com.bridetia.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.booking.PriceExplanationActivity;
import com.bridetia.app.booking.contact.ContactDetailsActivity;
import com.bridetia.app.hotels.HotelDetailsActivity;
import com.bridetia.app.launch.DeepLinkLaunchActivity;
import com.bridetia.app.rooms.RoomsListActivity;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The summary bar's fee-info icon opens the price explanation with the taxes and charges. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class PriceExplanationTest {
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** Hotel link → hotel details → Choose room → add the first room → Book now: returns rooms list and contact details. */
    static Activity[] openContactDetails(int hotelId) throws Exception {
        AppDriver.server();
        Application app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        // A hotel link for a Monday two weeks ahead, two nights: the app opens Home, then hotel details.
        LocalDate monday = LocalDate.now().plusWeeks(2).withDayOfWeek(DateTimeConstants.MONDAY);
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("bridetia://hotel/" + hotelId + "?date=" + monday + "&nights=2"));
        link.setClass(app, DeepLinkLaunchActivity.class);
        AppDriver.start(DeepLinkLaunchActivity.class, link);
        Intent opened;
        do {
            opened = shadowOf(app).getNextStartedActivity();
        } while (opened != null && !HotelDetailsActivity.class.getName().equals(opened.getComponent().getClassName()));
        HotelDetailsActivity details = AppDriver.start(HotelDetailsActivity.class, opened);
        AppDriver.settle(1500);
        details.findViewById(R.id.hotel_details_button_choose_room).performClick();
        Activity rooms = AppDriver.next();
        assertEquals(RoomsListActivity.class, rooms.getClass());
        AppDriver.settle(1500);
        rooms.findViewById(R.id.room_item_viewgroup_add_room).performClick();
        AppDriver.settle(500);
        rooms.findViewById(R.id.basket_sticky_bar_viewgroup_booking).performClick();
        Activity contact = AppDriver.next();
        assertEquals(ContactDetailsActivity.class, contact.getClass());
        AppDriver.settle(1500);
        return new Activity[] {rooms, contact};
    }

    @Test
    public void feeInfoIconExplainsHotelCharges() throws Exception {
        // A Paris hotel: 2 nights from 102.29 before 10% tax, and 5% city tax paid at the hotel.
        Activity contact = openContactDetails(1010)[1];

        // Opening the summary bar's drawer shows the room, the room price with the taxes and
        // surcharges that make up the total, the charges paid at the hotel and the total.
        contact.findViewById(R.id.booking_summary_bar_viewgroup_date).performClick();
        AppDriver.settle(1000);
        String bar = AppDriver.screenText(contact);
        assertTrue(bar, bar.contains("Hôtel des Archives\nDouble or Twin Room\nSleeps 2 adults\nRoom only\n"
                + "Room price\n£102.29\nTaxes and surcharges\n£10.23\n"
                + "Paid at the hotel\n£5.11\nTap the info icon"));
        assertTrue(bar, bar.contains("Total\n£112.52"));

        contact.findViewById(R.id.booking_summary_bar_viewgroup_price_explanation_link).performClick();
        Activity explanation = AppDriver.next();
        assertEquals(PriceExplanationActivity.class, explanation.getClass());
        String screen = AppDriver.screenText(explanation);
        assertTrue(screen, screen.contains("How the price is worked out\nTaxes and fees\n"
                + "The total price includes taxes and fees collected by our partner for this hotel.\n"
                + "Tax 10%\n£10.23\nService charge 0%\n£0.00\n"
                + "Paid at the hotel\nSome charges are paid directly to the hotel during your stay."));
    }
}
