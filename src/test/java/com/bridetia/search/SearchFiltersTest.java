/*
 * Runs a London search from Home, then applies filters one at a time and checks the result count
 * and which hotel names disappear after each step. Every step goes through filter(): it taps
 * Filters, launches the filter activity itself from the intent Home recorded, lets a lambda change
 * it, and hands the activity's result back to Home through Robolectric. Both intents pass through
 * a Parcel, so their extras must survive parcelling. The counts fall 9, 5, 4, 2, 1, so each step
 * depends on the filters set before it, and the final clear brings all nine back. The home field
 * is shared by the test and both helpers.
 */
package com.bridetia.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.search.filter.SearchFiltersActivity;
import com.bridetia.util.FeatureParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Stars, accommodation type, a maximum price and a facility narrow the results;
 * clear resets them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFiltersTest {
    /**
     * Set by the test before resultCount or filter is called; both helpers read it and would fail
     * while it is null.
     */
    private Activity home;

    @After
    public void tearDown() {
        // Runs after every test, including a failing one, so the server started by
        // AppDriver.server() does not stay up for the next test.
        AppDriver.stopServer();
    }

    private int resultCount() {
        ListView list = (ListView) home.findViewById(R.id.search_results_list_listview);
        // A hidden list counts as zero, so an adapter left over from an earlier search is not
        // counted.
        return list.isShown() ? list.getAdapter().getCount() : 0;
    }

    /** Taps Filters on the results, changes them on the filter screen, and returns with its result. */
    private void filter(FilterStep step) throws Exception {
        // Forget what Home started before (the walkthrough's request 8).
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
        }
        // Robolectric only records the activity Home starts for a result; the next line takes that
        // record.
        home.findViewById(R.id.search_options_viewgroup_filters).performClick();
        ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        // Checks that the recorded start is the request with code 3 and not another screen started
        // for a result.
        assertEquals(3, open.requestCode);
        // The filter screen is started by hand from the recorded intent, parcelled so it reads the
        // same extras it would after a real start.
        SearchFiltersActivity filters = AppDriver.start(SearchFiltersActivity.class, parcelled(open.intent));
        step.on(filters);
        AppDriver.settle(100);
        // The result code and intent are whatever the step's apply click set. Passing open.intent
        // ties the result to Home's original request.
        shadowOf(home).receiveResult(open.intent, shadowOf(filters).getResultCode(),
                parcelled(shadowOf(filters).getResultIntent()));
        AppDriver.settle(2500);
    }

    /** The intent as another activity receives it: its extras copied through a Parcel, as the system does. */
    private static android.content.Intent parcelled(android.content.Intent intent) {
        // The Parcel comes from Android's pool; the finally block returns it even when reading the
        // intent back throws.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Rewinds to the start of the written data, or createFromParcel would begin reading at
            // the end.
            parcel.setDataPosition(0);
            return android.content.Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Like Runnable but allowed to throw checked exceptions, so the lambdas below can call helpers
     * that throw.
     */
    private interface FilterStep {
        void on(SearchFiltersActivity filters) throws Exception;
    }

    /**
     * Clicks the clickable view in the subtree whose tag is a Feature with this id. If none
     * matches, the error lists the clickable feature ids 0 to 39 found instead, e.g. "no feature 1
     * among 2 5 ".
     */
    private static void clickFeature(View filterView, int id) {
        List<View> found = new ArrayList<>();
        collect(filterView, id, found);
        if (found.isEmpty()) {
            List<View> all = new ArrayList<>();
            for (int k = 0; k < 40; k++) { collect(filterView, k, all); }
            StringBuilder ids = new StringBuilder();
            for (View v : all) { ids.append(((FeatureParser.Feature) v.getTag()).id).append(' '); }
            throw new AssertionError("no feature " + id + " among " + ids);
        }
        // When an id matches several views, the last one in pre-order wins.
        found.get(found.size() - 1).performClick();
    }

    /**
     * Depth-first, pre-order: a view is added before its children. A tagged view without a click
     * listener is skipped.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getTag() instanceof FeatureParser.Feature && ((FeatureParser.Feature) view.getTag()).id == id
                && view.hasOnClickListeners()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    @Test
    public void eachFilterNarrowsTheResultsAndClearResetsThem() throws Exception {
        AppDriver.server();
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        home = UserSteps.launchToHome(app);
        AppDriver.settle(500);
        UserSteps.searchFromHome(home, "London");
        assertEquals(9, resultCount());

        // Four and five stars: Garrick House, Lantern, Kensington Gardens, Holland Court, Thames Point.
        filter(f -> {
            ViewGroup stars = (ViewGroup) f.findViewById(R.id.search_filters_viewgroup_stars);
            // findViewWithTag compares tags with equals, so the boxed Integer 3 matches a view
            // tagged with Integer 3.
            stars.findViewWithTag(3).performClick();
            stars.findViewWithTag(4).performClick();
            f.findViewById(R.id.search_filters_button_apply).performClick();
        });
        assertEquals(5, resultCount());
        // Hotels only (accommodation type 1): Holland Court, a boutique hotel, goes.
        filter(f -> {
            clickFeature(f.findViewById(R.id.search_filters_featurefilterview_accom_type), 1);
            f.findViewById(R.id.search_filters_button_apply).performClick();
        });
        assertEquals(4, resultCount());
        String screen = AppDriver.screenText(home);
        // The screen text is the failure message, so a failed check shows what was displayed.
        assertTrue(screen, !screen.contains("Holland Court"));
        // At most 200 a stay: Lantern and Thames Point (210) go.
        filter(f -> {
            f.findViewById(R.id.search_filters_viewgroup_price_max).performClick();
            AlertDialog prices = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ListView items = prices.getListView();
            int choice = -1;
            // Keeps the index of the last row whose text is exactly "£200"; choice stays -1 when
            // no row matches, and the next assert catches that.
            for (int i = 0; i < items.getAdapter().getCount(); i++) {
                if (String.valueOf(items.getAdapter().getItem(i)).equals("\u00a3200")) {
                    choice = i;
                }
            }
            assertTrue(choice >= 0);
            shadowOf(prices).clickOnItem(choice);
            f.findViewById(R.id.search_filters_button_apply).performClick();
        });
        assertEquals(2, resultCount());
        screen = AppDriver.screenText(home);
        assertTrue(screen, !screen.contains("Lantern") && !screen.contains("Thames Point"));
        // A fitness centre (facility 4): Kensington Gardens has none, Garrick House stays.
        filter(f -> {
            clickFeature(f.findViewById(R.id.search_filters_featurefilterview_facilities), 4);
            f.findViewById(R.id.search_filters_button_apply).performClick();
        });
        assertEquals(1, resultCount());
        screen = AppDriver.screenText(home);
        assertTrue(screen, screen.contains("Garrick House") && !screen.contains("Kensington Gardens"));
        // Clear resets every filter: all nine London hotels again.
        filter(f -> {
            // Clear is reached through the options menu. Apply is still needed so the screen
            // returns its result to Home.
            shadowOf(f).clickMenuItem(R.id.search_filter_action_clear);
            f.findViewById(R.id.search_filters_button_apply).performClick();
        });
        assertEquals(9, resultCount());
    }
}
