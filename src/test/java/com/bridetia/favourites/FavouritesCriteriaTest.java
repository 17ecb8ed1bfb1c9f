package com.bridetia.favourites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.favourites.list.FavouritesListActivity;
import com.bridetia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Editing the favourites list's criteria reloads it for the new occupancy;
 * unchanged criteria and currency reuse the loaded list.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesCriteriaTest {
    private static final String EMAIL = "criteria@example.com";

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void addingAnAdultReloadsTheListForThreeAdults() throws Exception {
        StubServer server = AppDriver.server();
        server.createAccount(EMAIL, "secret1");
        // Both hotels' rooms sleep at most two adults.
        UserSteps.addFavouritesOnServer(server, EMAIL, "secret1", 1002, 1005);
        Context app = RuntimeEnvironment.getApplication();
        // Two tests start the app in this JVM: the app's singletons are re-pointed at each one's Context.
        UserSteps.skipOnboarding(app);
        UserSteps.signIn(UserSteps.fromDrawer(UserSteps.launchToHome(app), R.id.navigation_viewgroup_favourites),
                EMAIL, "secret1");
        Activity list = AppDriver.next();
        assertTrue(String.valueOf(list), list instanceof FavouritesListActivity);
        AppDriver.settle(2000);
        String screen = AppDriver.screenText(list);
        assertTrue(screen, screen.contains("Garrick House"));
        assertTrue(screen, screen.contains("Holland Court"));

        // The criteria icon in the action bar opens the editor; one more adult, then confirm.
        list.findViewById(R.id.action_bar_search_criteria_searchcriteriaicon).performClick();
        AppDriver.settle(200);
        View editor = list.findViewById(R.id.favourites_list_searchcriteriaview);
        View adults = editor.findViewById(R.id.search_criteria_occupancyeditor_adults);
        String before = ((TextView) adults.findViewById(R.id.occupancy_editor_textview_quantity)).getText().toString();
        assertEquals("2", before);
        adults.findViewById(R.id.occupancy_editor_imagebutton_add).performClick();
        editor.findViewById(R.id.search_criteria_button_confirm).performClick();
        AppDriver.settle(2000);

        // Reloaded for three adults: neither hotel has a room for them.
        screen = AppDriver.screenText(list);
        assertFalse(screen, screen.contains("Garrick House"));
        assertTrue(screen, screen.contains(list.getString(R.string.favourites_list_no_matches_title)));
        assertEquals(3, com.bridetia.data.search.SearchCriteriaStore.getInstance(app).loadCriteria().mAdults);
    }

    @Test
    public void unchangedCriteriaAndCurrencyReuseTheLoadedList() throws Exception {
        StubServer server = AppDriver.server();
        server.createAccount("reuse@example.com", "secret1");
        UserSteps.addFavouritesOnServer(server, "reuse@example.com", "secret1", 1002, 1005);
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.skipOnboarding(app);
        UserSteps.signIn(UserSteps.fromDrawer(UserSteps.launchToHome(app), R.id.navigation_viewgroup_favourites),
                "reuse@example.com", "secret1");
        // The list the login gate opens, kept with its lifecycle so that the user can leave and come back.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FavouritesListActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<FavouritesListActivity> controller =
                Robolectric.buildActivity(FavouritesListActivity.class, opened).setup();
        Activity list = controller.get();
        AppDriver.settle(2000);
        String screen = AppDriver.screenText(list);
        assertTrue(screen, screen.contains("2 hotels found"));

        // Another device adds Lantern, which has rooms for these criteria: only a new request to
        // the server shows it.
        UserSteps.addFavouritesOnServer(server, "reuse@example.com", "secret1", 1003);

        // Criteria editor confirmed without a change: the list stays as loaded.
        list.findViewById(R.id.action_bar_search_criteria_searchcriteriaicon).performClick();
        AppDriver.settle(200);
        View editor = list.findViewById(R.id.favourites_list_searchcriteriaview);
        editor.findViewById(R.id.search_criteria_button_confirm).performClick();
        AppDriver.settle(2000);
        screen = AppDriver.screenText(list);
        assertTrue("reloaded for unchanged criteria:\n" + screen, screen.contains("2 hotels found"));

        // Leaving the list and coming back with the same criteria and currency reuses the result.
        controller.pause().stop();
        AppDriver.settle(200);
        controller.restart().start().resume();
        AppDriver.settle(2000);
        screen = AppDriver.screenText(list);
        assertTrue("reloaded on return:\n" + screen, screen.contains("2 hotels found"));
        assertTrue(screen, screen.contains("Garrick House"));

        // A real change (one adult) asks the server again, which now has Lantern.
        list.findViewById(R.id.action_bar_search_criteria_searchcriteriaicon).performClick();
        AppDriver.settle(200);
        editor.findViewById(R.id.search_criteria_occupancyeditor_adults)
                .findViewById(R.id.occupancy_editor_imagebutton_remove).performClick();
        editor.findViewById(R.id.search_criteria_button_confirm).performClick();
        AppDriver.settle(2000);
        screen = AppDriver.screenText(list);
        assertTrue(screen, screen.contains("3 hotels found"));
        assertTrue(screen, screen.contains("Prices for 1 adult"));
    }
}
