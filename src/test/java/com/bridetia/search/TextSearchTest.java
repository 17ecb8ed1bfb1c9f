/*
 * Types London into Home's search field, submits it with the keyboard's search action, confirms
 * the criteria step, and checks the results list. The check passes when at least one known London
 * name is on screen, the adapter holds at least nine items, and Maison Vosges does not appear.
 */
package com.bridetia.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.bridetia.AppDriver;
import com.bridetia.UserSteps;
import com.bridetia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Text search typed into Home's search bar shows the server's hotels in the results list. */
@RunWith(RobolectricTestRunner.class)
public class TextSearchTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void textSearchFromSearchBarListsServerHotels() throws Exception {
        AppDriver.server();
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);

        Activity home = UserSteps.launchToHome(app);
        AppDriver.settle(500);

        EditText searchField = (EditText) home.findViewById(R.id.action_bar_search_edittext_search);
        assertNotNull("no search field on Home", searchField);
        searchField.performClick();
        searchField.setText("London");
        // Setting the text alone does not search; the search happens when the IME search action is
        // sent, as from the keyboard key.
        searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(200);

        // The criteria step opens; its confirm button runs the search.
        View confirm = home.findViewById(R.id.search_criteria_button_confirm);
        assertTrue("criteria step not shown", confirm.isShown());
        confirm.performClick();
        AppDriver.settle(2500);

        ListView list = (ListView) home.findViewById(R.id.search_results_list_listview);
        assertTrue("results list not shown", list.isShown());
        String screen = AppDriver.screenText(home);
        // The stand-in server has nine London hotels; the rows laid out show some of them.
        String[] london = {"The Aldwych", "Garrick House", "Lantern", "Kensington Gardens", "Holland Court",
                "Albert Mews", "Riverside Quay", "Dockside Tower", "Thames Point"};
        // Counts how many of the nine London names appear anywhere in the screen text.
        int shown = 0;
        for (String name : london) {
            if (screen.contains(name)) {
                shown++;
            }
        }
        assertTrue(screen, shown >= 1);
        // At least nine, not exactly nine, so extra rows in the adapter still pass.
        assertTrue(screen, list.getAdapter().getCount() >= 9);
        // Maison Vosges is not in the London list, so it must not be on screen.
        assertFalse(screen, screen.contains("Maison Vosges"));
    }
}
