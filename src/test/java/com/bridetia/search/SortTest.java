/*
 * Runs a London search, checks the six sort options in the dialog, then picks each sort in turn.
 * For each sort it checks Home's short sort label and the order of the hotels read from the list
 * adapter. The run ends with Recommended restoring the first order. A Strand search then checks
 * that the distance option is missing and five remain. Each sort opens a new dialog through
 * openSortDialog, which clears Robolectric's dialog record first, so the later dialog lookups
 * refer to the dialog just opened.
 */
package com.bridetia.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetia.AppDriver;
import com.bridetia.UserSteps;
import com.bridetia.R;
import com.bridetia.data.search.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each sort method of the sort dialog reorders the results; the distance sort is
 * offered only for location searches.
 */
@RunWith(RobolectricTestRunner.class)
public class SortTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    private static List<CharSequence> openSortDialog(Activity home) {
        // The sort dialog is opened several times in one test, so the record of earlier dialogs is
        // reset before each click.
        ShadowDialog.reset();
        assertTrue("sort option not shown", home.findViewById(R.id.search_options_viewgroup_sort).isShown());
        home.findViewById(R.id.search_options_viewgroup_sort).performClick();
        AppDriver.settle(100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no sort dialog", dialog);
        // Checking the title confirms the latest dialog is the sort dialog and not some other one.
        assertEquals(home.getString(R.string.sort_by), shadowOf(dialog).getTitle().toString());
        // indexOf in sortBy and the list comparison in the test both call String.equals, so an
        // option matches only when the dialog's item is a String.
        return Arrays.asList(shadowOf(dialog).getItems());
    }

    private static List<SearchResult.HotelResult> results(Activity home) {
        ListView list = (ListView) home.findViewById(R.id.search_results_list_listview);
        assertTrue("results list not shown", list.isShown());
        List<SearchResult.HotelResult> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows that are not HotelResult are skipped, so the returned list can be shorter than
            // the adapter count.
            Object item = list.getItemAtPosition(i);
            if (item instanceof SearchResult.HotelResult) {
                out.add((SearchResult.HotelResult) item);
            }
        }
        return out;
    }

    private static List<String> names(List<SearchResult.HotelResult> hotels) {
        List<String> out = new ArrayList<>();
        for (SearchResult.HotelResult h : hotels) {
            out.add(h.name);
        }
        return out;
    }

    /** Picks the named sort in the dialog and returns the hotels then listed. */
    private static List<SearchResult.HotelResult> sortBy(Activity home, String longName, String shortName) {
        List<CharSequence> items = openSortDialog(home);
        int index = items.indexOf(longName);
        assertTrue(longName + " not in " + items, index >= 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        AppDriver.settle(2500);
        TextView sortLabel = (TextView) home.findViewById(R.id.search_options_textview_sort_type);
        // The label uses a short name that differs from the dialog text; "Price: low to high", for
        // example, shows "Lowest price".
        assertEquals(shortName, sortLabel.getText().toString());
        return results(home);
    }

    /** Priced hotels in price order (ascending or not), then the full ones without a price. */
    private static void assertPriceOrder(List<SearchResult.HotelResult> hotels, boolean ascending) {
        // The starting bound lets the first priced hotel pass in either direction. Ascending 120,
        // 150, then a full hotel passes; 120, full, 150 fails at 150 because full is already true.
        double last = ascending ? -1 : Double.MAX_VALUE;
        boolean full = false;
        for (SearchResult.HotelResult h : hotels) {
            // A null priceBreakdown marks a full hotel; in both directions, full hotels must come
            // after every priced one.
            if (h.priceBreakdown == null) {
                full = true;
                continue;
            }
            assertFalse("priced hotel after a full one: " + names(hotels), full);
            double price = h.priceBreakdown.priceInUserCurrency.total.doubleValue();
            assertTrue(names(hotels).toString(), ascending ? last <= price : last >= price);
            last = price;
        }
    }

    @Test
    public void eachSortReordersResultsAndDistanceOnlyForLocationSearches() throws Exception {
        AppDriver.server();
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        Activity home = UserSteps.launchToHome(app);
        AppDriver.settle(500);

        // "London" names a place: the results carry distances, so the distance sort is offered.
        UserSteps.searchFromHome(home, "London");
        List<String> recommended = names(results(home));
        assertEquals(recommended.toString(), 9, recommended.size());
        List<CharSequence> offered = openSortDialog(home);
        assertEquals(Arrays.asList("Recommended", "Price: low to high", "Price: high to low",
                "Star rating: high to low", "Guest rating: high to low", "Distance: nearest first"), offered);
        // Cancelling closes the first dialog without a choice, so the list keeps its recommended
        // order for the first sort.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        AppDriver.settle(100);

        List<SearchResult.HotelResult> hotels = sortBy(home, "Price: low to high", "Lowest price");
        // The order must differ from the recommended one, so a sort that changes nothing fails
        // here.
        assertNotEquals(recommended, names(hotels));
        assertPriceOrder(hotels, true);
        hotels = sortBy(home, "Price: high to low", "Highest price");
        assertNotEquals(recommended, names(hotels));
        assertPriceOrder(hotels, false);
        hotels = sortBy(home, "Star rating: high to low", "Stars");
        assertNotEquals(recommended, names(hotels));
        // Adjacent pairs must not increase; equal star ratings are allowed next to each other.
        for (int i = 1; i < hotels.size(); i++) {
            assertTrue(names(hotels).toString(), hotels.get(i - 1).starRating >= hotels.get(i).starRating);
        }
        hotels = sortBy(home, "Guest rating: high to low", "Guest rating");
        for (int i = 1; i < hotels.size(); i++) {
            assertTrue(names(hotels).toString(), hotels.get(i - 1).guestRating >= hotels.get(i).guestRating);
        }
        hotels = sortBy(home, "Distance: nearest first", "Distance");
        assertNotEquals(recommended, names(hotels));
        for (int i = 1; i < hotels.size(); i++) {
            assertTrue(names(hotels).toString(), hotels.get(i - 1).address.distance.kilometres
                    <= hotels.get(i).address.distance.kilometres);
        }
        hotels = sortBy(home, "Recommended", "Recommended");
        // Choosing Recommended must give back exactly the first order, name by name.
        assertEquals(recommended, names(hotels));

        // "Strand" matches street addresses only: no distances, so no distance sort.
        UserSteps.searchFromHome(home, "Strand");
        assertEquals(2, results(home).size());
        offered = openSortDialog(home);
        assertFalse(offered.toString(), offered.contains("Distance: nearest first"));
        // The six options offered for London, less the distance option.
        assertEquals(5, offered.size());
    }
}
