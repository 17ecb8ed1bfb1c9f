/*
 * Opens hotel 1001 through HotelDetailsTest.openHotel, lowers the adults in the criteria editor on
 * that screen, confirms, and checks that the lowest price is fetched again and replaces the old
 * one.
 */
package com.bridetia.hotels;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.app.hotels.HotelDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Changing the criteria on hotel details fetches new rates and shows the new price. */
@RunWith(RobolectricTestRunner.class)
public class HotelCriteriaChangeTest {
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void fewerAdultsShowCheaperPrice() throws Exception {
        HotelDetailsActivity details = HotelDetailsTest.openHotel(1001);
        String before = AppDriver.screenText(details);
        assertTrue(before, before.contains("From\n130.56"));

        details.findViewById(R.id.hotel_details_button_update_criteria).performClick();
        View adults = details.findViewById(R.id.search_criteria_occupancyeditor_adults);
        // The remove button inside the adults occupancy editor lowers the count by one; the
        // expected single-room price shows this leaves one adult.
        adults.findViewById(R.id.occupancy_editor_imagebutton_remove).performClick();
        details.findViewById(R.id.search_criteria_button_confirm).performClick();
        AppDriver.settle(1500);

        String after = AppDriver.screenText(details);
        // One adult: the single room, 2 x 56 less 15% advance, less 20% offer, plus 20% tax.
        assertTrue(after, after.contains("From\n91.39"));
        // Without this, a screen that still showed the old price beside the new one would pass.
        assertFalse(after, after.contains("130.56"));
    }
}
