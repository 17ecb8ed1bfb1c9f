package com.bridetia.hotels;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.bridetia.AppDriver;
import com.bridetia.app.hotels.HotelDetailsActivity;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1 of issue 7: hotel details opened as a deep link does show name, address and price. */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailsTest {
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** Opens hotel details with the intent a deep link builds, for a weekday stay of two nights. */
    static HotelDetailsActivity openHotel(int hotelId) throws Exception {
        AppDriver.server();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_shown_on_boarding", true)
                .putBoolean("pref_shown_push_notification_consent", true).commit();
        // A Monday at least a week ahead: no weekend surcharge, advance purchase rate available.
        LocalDate monday = LocalDate.now().plusWeeks(2).withDayOfWeek(DateTimeConstants.MONDAY);
        HotelDetailsActivity details = AppDriver.start(HotelDetailsActivity.class,
                HotelDetailsActivity.createIntent(app, hotelId, monday, 2));
        AppDriver.settle(1500);
        return details;
    }

    @Test
    public void deepLinkedHotelShowsNameAddressAndPrice() throws Exception {
        HotelDetailsActivity details = openHotel(1001);

        String screen = AppDriver.screenText(details);
        assertTrue(screen, screen.contains("The Aldwych"));
        assertTrue(screen, screen.contains("28 Strand, London, WC2E"));
        // Cheapest double for 2 adults, 2 weeknights: 160 less 15% advance, less 20% offer, plus 20% tax.
        assertTrue(screen, screen.contains("From\n130.56"));
    }
}
