/*
 * Checks two outcomes of submitting the Home search field. Text of only spaces is dropped: the
 * suggestions panel stays open and nothing is stored as last_search in the "search" preferences.
 * Unmatched text goes through the criteria step to the empty-results view and is kept out of
 * recent_searches. Each submission calls onEditorAction with IME_ACTION_SEARCH, the action the
 * keyboard's search key sends. This tap helper also waits 100 ms after the touch pair.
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bridetia.AppDriver;
import com.bridetia.UserSteps;
import com.bridetia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Submitting an empty search field does nothing (the search panel stays open,
 * nothing is searched); a search without hotels shows the no-results message.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptySearchTest {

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
        // Settling inside tap lets the suggestions panel open before the next assertion looks for
        // it.
        AppDriver.settle(100);
    }

    @Test
    public void emptyFieldIsIgnoredAndSearchWithoutHotelsSaysNoneFound() throws Exception {
        AppDriver.server();
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        Activity home = UserSteps.launchToHome(app);
        AppDriver.settle(500);

        // Looked up once and reused for both parts; isShown is re-evaluated at each assertion, so
        // it reflects the state at that moment.
        EditText field = (EditText) home.findViewById(R.id.action_bar_search_edittext_search);
        View confirm = home.findViewById(R.id.search_criteria_button_confirm);
        View results = home.findViewById(R.id.home_searchresultslistview);

        // Blank text: the text step stays, no criteria step, no results.
        tap(field);
        assertTrue("search suggestions not shown", home.findViewById(R.id.home_suggestions).isShown());
        // Three spaces rather than an empty field, so the check covers blank text that only
        // trimming would reject.
        field.setText("   ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits as long as a real search would need, so the negative assertions below could catch
        // a search that did start.
        AppDriver.settle(1500);
        assertFalse("criteria step opened for a blank search", confirm.isShown());
        assertFalse("results shown for a blank search", results.isShown());
        assertTrue("search panel closed", home.findViewById(R.id.home_suggestions).isShown());
        // Passes both when last_search was never written and when it was written empty.
        assertEquals("", app.getSharedPreferences("search", Context.MODE_PRIVATE).getString("last_search", ""));

        // Text that matches no hotel: the no-results message, no list, no sort/filter bar.
        tap(field);
        field.setText("Qwxyzzy");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A short wait suffices here, since only the criteria step must appear; the search itself
        // starts at confirm.
        AppDriver.settle(200);
        assertTrue("criteria step not shown", confirm.isShown());
        confirm.performClick();
        AppDriver.settle(2500);

        assertTrue("results area not shown", results.isShown());
        assertTrue("no-results message not shown",
                home.findViewById(R.id.search_results_list_viewgroup_no_results).isShown());
        // The no-results group replaces the list: the list view itself must stay hidden.
        assertFalse(home.findViewById(R.id.search_results_list_listview).isShown());
        String screen = AppDriver.screenText(home);
        assertTrue(screen, screen.contains("No hotels found"));
        assertTrue(screen, screen.contains("Try another place or other dates."));
        assertFalse(screen, home.findViewById(R.id.home_searchoptions).isShown());
        // A search without hotels is not remembered as a recent search.
        String recent = app.getSharedPreferences("search", Context.MODE_PRIVATE).getString("recent_searches", "");
        // Read after the 2500 ms settle, so a write made when the search finished would already be
        // visible.
        assertFalse(recent, recent.contains("Qwxyzzy"));
    }
}
