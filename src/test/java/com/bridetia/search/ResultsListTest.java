/*
 * Searches Kensington from Home and takes the second laid-out row of the results list. It maps
 * that row to its adapter item by adding getFirstVisiblePosition, since child indexes count from
 * the first visible row while adapter positions count from the top. Clicking the row must start
 * HotelDetailsActivity, which AppDriver.next() returns. Its text must show the hotel's name and
 * the street address listed for that name.
 */
package com.bridetia.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.bridetia.AppDriver;
import com.bridetia.UserSteps;
import com.bridetia.R;
import com.bridetia.app.hotels.HotelDetailsActivity;
import com.bridetia.data.search.SearchResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A row of the results list opens that hotel's details.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsListTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void resultRowOpensHotelDetails() throws Exception {
        AppDriver.server();
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        Activity home = UserSteps.launchToHome(app);
        AppDriver.settle(500);

        UserSteps.searchFromHome(home, "Kensington");

        ListView list = (ListView) home.findViewById(R.id.search_results_list_listview);
        assertTrue("results list not shown", list.isShown());
        // Child index 1 is the second row on screen; the test fails at the next line if fewer than
        // two rows are laid out.
        View row = list.getChildAt(1);
        assertNotNull("second row not laid out", row);
        // For example, if the list is scrolled so that position 3 is first visible, child 1 is
        // adapter position 4.
        int position = list.getFirstVisiblePosition() + 1;
        SearchResult.HotelResult hotel = (SearchResult.HotelResult) list.getItemAtPosition(position);
        assertTrue(AppDriver.screenText(home), AppDriver.screenText(home).contains(hotel.name));

        // performItemClick calls the list's item-click listener with the same view, position and
        // id that a real tap on the row would pass.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Activity details = AppDriver.next();
        assertNotNull("no screen opened from the row", details);
        assertEquals(HotelDetailsActivity.class, details.getClass());
        AppDriver.settle(1500);
        String screen = AppDriver.screenText(details);
        assertTrue(screen, screen.contains(hotel.name));
        // The details are the clicked hotel's, fetched from the server (its street address).
        String[][] kensington = {{"Kensington Gardens", "71 Earls Court Road"},
                {"Holland Court", "69 Kensington High Street"}, {"Albert Mews", "99 Earls Court Road"}};
        // If the hotel's name matches none of the three entries, addressShown stays false and the
        // test fails.
        boolean addressShown = false;
        for (String[] h : kensington) {
            if (h[0].equals(hotel.name)) {
                addressShown = screen.contains(h[1]);
            }
        }
        assertTrue(screen, addressShown);
    }
}
