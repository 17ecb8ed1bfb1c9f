/*
 * Checks that screen views and events from home, a search and picking a hotel end up in the Google
 * Analytics tracker's dispatch queue. hits reads that queue by reflection from the object returned
 * by ComponentHolder.component.getExternalConfig(). It flattens each hit to one line, and the test
 * matches fragments of that text.
 */
package com.bridetia.analytics;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.component.ComponentHolder;
import com.google.android.gms.analytics.Tracker;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bus events screens post reach the Google Analytics tracker as hits. */
@RunWith(RobolectricTestRunner.class)
public class GoogleAnalyticsEventsTest {
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** The hits the app's Google Analytics tracker has queued, one "screen|category|action|label" a line. */
    static String hits() throws ReflectiveOperationException {
        Object appTracker = ComponentHolder.component.getExternalConfig();
        // The Tracker sits in a private field named tracker, so the field is made accessible
        // before it is read.
        Field field = appTracker.getClass().getDeclaredField("tracker");
        field.setAccessible(true);
        List<Map<String, String>> queue = ((Tracker) field.get(appTracker)).getDispatchQueue();
        StringBuilder text = new StringBuilder();
        for (Map<String, String> hit : queue) {
            // Measurement Protocol keys give the hit type, screen name, category, action and
            // label, in that order. A missing key appears as null in its slot.
            text.append(hit.get("&t")).append('|').append(hit.get("&cd")).append('|').append(hit.get("&ec"))
                    .append('|').append(hit.get("&ea")).append('|').append(hit.get("&el")).append('\n');
        }
        return text.toString();
    }

    @Test
    public void homeSearchAndHotelSelectionReachTheTracker() throws Exception {
        AppDriver.server();
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        Activity home = UserSteps.launchToHome(app);
        AppDriver.settle(500);

        UserSteps.searchFromHome(home, "London");

        ListView list = (ListView) home.findViewById(R.id.search_results_list_listview);
        View row = list.getChildAt(0);
        // Clicks the first result row through the list's item-click path, passing its position 0
        // and its id.
        list.performItemClick(row, 0, list.getItemIdAtPosition(0));
        AppDriver.settle(300);

        String hits = hits();
        assertTrue(hits, hits.contains("screenview|homepage|"));
        assertTrue(hits, hits.contains("|search_results|search|location_changed=false,dates_changed=false,"
                + "occupancy_changed=false,last_search_time_delta=no_last_search\n"));
        assertTrue(hits, hits.contains("screenview|search_results|"));
        // (?s) lets .* span lines, so the pattern requires one line holding the hotel_selected
        // event with an offer_type made of word characters.
        assertTrue(hits, hits.matches("(?s).*event\\|search_results\\|search_results\\|hotel_selected\\|offer_type=\\w+\n.*"));
    }
}
