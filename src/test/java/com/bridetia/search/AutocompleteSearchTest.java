/*
 * Walks Home's search bar through four inputs in order: one letter, then an area, a keyword and a
 * hotel name, each picked from the suggestions list. The helpers work only on the rows the
 * ListView has laid out. tap sends a down and an up touch to the field, rows reads each shown
 * row's text, and click clicks the first row whose text matches. Each step waits with
 * AppDriver.settle for the server's answer before reading the list. Each later step starts from
 * the results screen the previous pick left.
 */
package com.bridetia.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetia.AppDriver;
import com.bridetia.UserSteps;
import com.bridetia.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Autocomplete in Home's search bar: two or more letters bring the stand-in server's suggestions,
 * and picking an area, a keyword or a hotel (text) suggestion runs that search.
 */
@RunWith(RobolectricTestRunner.class)
public class AutocompleteSearchTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void suggestionsComeFromTwoLettersAndAPickRunsItsSearch() throws Exception {
        AppDriver.server();
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);

        Activity home = UserSteps.launchToHome(app);
        AppDriver.settle(500);

        EditText field = (EditText) home.findViewById(R.id.action_bar_search_edittext_search);
        ListView suggestions = (ListView) home.findViewById(R.id.home_search_suggestions_listview);
        // The field receives a real touch sequence, and the suggestions list must be shown after
        // it.
        tap(field);
        AppDriver.settle(200);
        assertTrue("suggestions step not shown", suggestions.isShown());

        // One letter asks nothing of the server.
        field.setText("K");
        // 1500 ms is long enough for a request to return, so an empty list means one letter
        // brought no suggestions.
        AppDriver.settle(1500);
        assertTrue(rows(suggestions).toString(), rows(suggestions).isEmpty());

        // Two or more letters: the server's area and hotel suggestions.
        field.setText("Kensington");
        AppDriver.settle(2000);
        List<String> shown = rows(suggestions);
        // The same input must yield both an area row and a hotel row.
        assertTrue(shown.toString(), shown.contains("Kensington, London"));
        assertTrue(shown.toString(), shown.contains("Kensington Gardens"));

        // An area suggestion from Home: the criteria step, then the area's hotels.
        click(suggestions, "Kensington, London");
        AppDriver.settle(200);
        // Picking an area from Home does not search at once. The criteria step's confirm button
        // has to be pressed first.
        View confirm = home.findViewById(R.id.search_criteria_button_confirm);
        assertTrue("criteria step not shown", confirm.isShown());
        confirm.performClick();
        AppDriver.settle(2500);
        String screen = AppDriver.screenText(home);
        assertTrue(screen, home.findViewById(R.id.search_results_list_listview).isShown());
        // Either of the area's hotels is accepted. Hotels from elsewhere must be absent, which
        // shows the search was limited to the area.
        assertTrue(screen, screen.contains("Holland Court") || screen.contains("Albert Mews"));
        assertFalse(screen, screen.contains("The Aldwych"));
        assertFalse(screen, screen.contains("Maison Vosges"));

        // A keyword suggestion over results runs at once: the city's hotels.
        tap(field);
        AppDriver.settle(200);
        field.setText("Paris");
        AppDriver.settle(2000);
        assertTrue(rows(suggestions).toString(), rows(suggestions).contains("Paris, France"));
        click(suggestions, "Paris, France");
        AppDriver.settle(2500);
        screen = AppDriver.screenText(home);
        assertTrue(screen, home.findViewById(R.id.search_results_list_listview).isShown());
        assertTrue(screen, screen.contains("Hôtel des Archives") || screen.contains("Le Petit Marais")
                || screen.contains("Les Abbesses") || screen.contains("Maison Bonaparte"));
        assertFalse(screen, screen.contains("Holland Court"));

        // A hotel suggestion is a text search for its name.
        tap(field);
        AppDriver.settle(200);
        field.setText("Lanter");
        AppDriver.settle(2000);
        assertTrue(rows(suggestions).toString(), rows(suggestions).contains("Midtown Lanterns"));
        click(suggestions, "Midtown Lanterns");
        AppDriver.settle(2500);
        screen = AppDriver.screenText(home);
        assertTrue(screen, screen.contains("Midtown Lanterns"));
        // The other hotel's absence shows the results were narrowed to the picked hotel's name.
        assertFalse(screen, screen.contains("Broadway Crown"));
        assertFalse(screen, screen.contains("Hôtel des Archives"));
    }

    /** A finger lifted on the view, as a tap delivers it. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events land at point (5, 5) inside the view. The up comes 50 ms after the down,
        // well under the long-press timeout, so it counts as a tap.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // MotionEvent.obtain takes events from a pool, so they are recycled once dispatched.
        down.recycle();
        up.recycle();
    }

    /** The texts of the suggestion rows laid out in the list. */
    private static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so rows scrolled out of the list are not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.home_search_suggestions_item_textview_text);
            // Rows lacking the text view, or not shown, are skipped.
            if (text != null && list.getChildAt(i).isShown()) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static void click(ListView list, String text) {
        // Only the first matching row is clicked, and later rows with the same text are ignored.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = (TextView) row.findViewById(R.id.home_search_suggestions_item_textview_text);
            if (label != null && text.equals(label.getText().toString())) {
                row.performClick();
                return;
            }
        }
        // A missing row fails with the list of texts that were shown, so the failure says what was
        // there instead.
        throw new AssertionError("no suggestion row " + text + " in " + rows(list));
    }
}
