package com.bridetia.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.data.search.SearchResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The results list shows names, prices and the hotel count; the app asks 50 hotels
 * a page and Amsterdam has 56 in the stand-in data, so scrolling to the end of the first page
 * loads the second.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsPagingTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        AppDriver.server();
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        Activity home = UserSteps.launchToHome(app);
        AppDriver.settle(500);

        UserSteps.searchFromHome(home, "Amsterdam");

        ListView list = (ListView) home.findViewById(R.id.search_results_list_listview);
        assertTrue("results list not shown", list.isShown());
        String screen = AppDriver.screenText(home);
        // The header's hotel count, and each row's name and price.
        assertTrue(screen, screen.contains("56 hotels"));
        assertTrue(screen, screen.contains(names(list).get(0)));
        assertTrue(screen, screen.matches("(?s).*[£€$]\\s?\\d+.*"));
        assertEquals(50, names(list).size());

        // The user scrolls down to the last row, the loading footer.
        for (int i = 0; i < 200 && list.getLastVisiblePosition() < list.getAdapter().getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        AppDriver.settle(2500);

        assertEquals(56, names(list).size());
        // The second page holds other hotels than the first.
        assertEquals(56, new java.util.HashSet<>(names(list)).size());
    }

    private static java.util.List<String> names(ListView list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof SearchResult.HotelResult) {
                names.add(((SearchResult.HotelResult) item).name);
            }
        }
        return names;
    }
}
