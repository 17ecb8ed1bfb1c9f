/*
 * Fills the recent-search history by running nine searches from Home, then goes back to Home and
 * opens the suggestions to read the rows. The order of the nine texts matters: "Paris" repeats and
 * "London" is oldest, so seven distinct entries remain. The list is read again after rerunning one
 * row and after deleting another. The stored "recent_searches" preference is checked alongside the
 * visible list.
 */
package com.bridetia.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetia.AppDriver;
import com.bridetia.UserSteps;
import com.bridetia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The last seven searches, without repeats, are offered on Home; one can be run
 * again, another deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentSearchesTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        AppDriver.settle(100);
    }

    private static void backToHome(Activity home) {
        // Presses back at most three times and stops as soon as Home's overlay is shown, so it
        // works from up to three result screens deep.
        for (int i = 0; i < 3 && !home.findViewById(R.id.home_overlayview).isShown(); i++) {
            home.onBackPressed();
            AppDriver.settle(200);
        }
        // Fails here instead of letting later lookups run on the wrong screen.
        assertTrue("not back on Home", home.findViewById(R.id.home_overlayview).isShown());
    }

    /** The rows of the suggestion list (the current-location header row excluded). */
    private static List<View> recentRows(Activity home) {
        ListView list = (ListView) home.findViewById(R.id.home_search_suggestions_listview);
        assertTrue("suggestions not shown", list.isShown());
        // The list is measured and laid out at 480 by 4000 px so that every row becomes a child;
        // getChildAt only sees rows that have been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only recent-search rows carry a delete icon, which is how the current-location
            // header row is skipped.
            if (row.findViewById(R.id.home_search_suggestions_item_imageview_delete) != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.home_search_suggestions_item_textview_text)).getText().toString();
    }

    private static List<String> texts(List<View> rows) {
        List<String> out = new ArrayList<>();
        for (View row : rows) {
            out.add(text(row));
        }
        return out;
    }

    @Test
    public void lastSevenSearchesWithoutRepeatsRunAgainAndDelete() throws Exception {
        AppDriver.server();
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        Activity home = UserSteps.launchToHome(app);
        AppDriver.settle(500);

        // Traced newest first, the searches give Strand, SoHo, Paris (its second run moves it up),
        // Montmartre, Kensington, Barcelona, New York and London. Eight distinct texts exceed the
        // seven kept, so London drops out.
        for (String text : new String[] {"London", "Paris", "New York", "Barcelona", "Kensington",
                "Montmartre", "Paris", "SoHo", "Strand"}) {
            UserSteps.searchFromHome(home, text);
        }
        backToHome(home);
        tap(home.findViewById(R.id.action_bar_search_edittext_search));

        // Newest first; London has dropped out, Paris is listed once.
        List<View> rows = recentRows(home);
        assertEquals(Arrays.asList("Strand", "SoHo", "Paris", "Montmartre", "Kensington", "Barcelona", "New York"),
                texts(rows));

        // Running one again shows its results and moves it to the top.
        rows.get(5).performClick();
        AppDriver.settle(2000);
        ListView results = (ListView) home.findViewById(R.id.search_results_list_listview);
        assertTrue("results not shown", results.isShown());
        String screen = AppDriver.screenText(home);
        // Any one of the four names suffices, since which rows are laid out can vary.
        assertTrue(screen, screen.contains("Casa del Call") || screen.contains("Placeta Gòtica")
                || screen.contains("Passeig Residence") || screen.contains("Port Vell Lodge"));
        // Lantern is one of the London hotels; its absence shows that earlier searches' results
        // are not mixed in.
        assertFalse(screen, screen.contains("Lantern"));

        backToHome(home);
        tap(home.findViewById(R.id.action_bar_search_edittext_search));
        rows = recentRows(home);
        // Barcelona moves to the top and the others shift down, still seven entries with New York
        // last.
        assertEquals(Arrays.asList("Barcelona", "Strand", "SoHo", "Paris", "Montmartre", "Kensington", "New York"),
                texts(rows));

        // Deleting one removes it from the list and from the stored recent searches.
        rows.get(6).findViewById(R.id.home_search_suggestions_item_imageview_delete).performClick();
        // Index 6 was New York, the last row.
        AppDriver.settle(200);
        rows = recentRows(home);
        // Six rows remain: London, dropped earlier, is not brought back to fill the gap.
        assertEquals(Arrays.asList("Barcelona", "Strand", "SoHo", "Paris", "Montmartre", "Kensington"), texts(rows));
        String stored = app.getSharedPreferences("search", Context.MODE_PRIVATE).getString("recent_searches", "");
        // The stored value is checked by substring on the raw preference string, so both the kept
        // and the deleted entry are tested.
        assertTrue(stored, stored.contains("Kensington"));
        assertFalse(stored, stored.contains("New York"));
    }
}
