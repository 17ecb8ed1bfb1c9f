package com.bridetia.favourites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bridetia.AppDriver;
import com.bridetia.UserSteps;
import com.bridetia.R;
import com.bridetia.app.favourites.list.FavouritesListActivity;
import com.bridetia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Signed in through the login gate of the drawer's Favourites row, the list shows the account's
 * favourite hotels, or the empty view; when some favourites have no room for the criteria, "x of
 * y" shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesListTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    private static Activity openFavourites(String email, int... favourites) throws Exception {
        StubServer server = AppDriver.server();
        server.createAccount(email, "secret1");
        UserSteps.addFavouritesOnServer(server, email, "secret1", favourites);
        Context app = RuntimeEnvironment.getApplication();
        // Three tests start the app in this JVM: the app's singletons are re-pointed at each one's Context.
        UserSteps.skipOnboarding(app);
        Activity login = UserSteps.fromDrawer(UserSteps.launchToHome(app), R.id.navigation_viewgroup_favourites);
        UserSteps.signIn(login, email, "secret1");
        Activity list = AppDriver.next();
        assertTrue(String.valueOf(list), list instanceof FavouritesListActivity);
        AppDriver.settle(2000);
        return list;
    }

    @Test
    public void showsTheAccountsFavouriteHotels() throws Exception {
        Activity list = openFavourites("list@example.com", 1002, 1005);
        String screen = AppDriver.screenText(list);

        assertTrue(screen, screen.contains("Garrick House"));
        assertTrue(screen, screen.contains("Holland Court"));
        assertFalse(screen, screen.contains("The Aldwych"));
        assertEquals(View.GONE, list.findViewById(R.id.favourites_list_favouritesinfo).getVisibility());
    }

    @Test
    public void showsTheEmptyViewWhenThereAreNone() throws Exception {
        Activity list = openFavourites("none@example.com");
        String screen = AppDriver.screenText(list);

        assertTrue(screen, screen.contains(list.getString(R.string.favourites_list_empty_title)));
        assertEquals(View.VISIBLE, list.findViewById(R.id.favourites_list_favouritesinfo).getVisibility());
    }

    @Test
    public void showsXOfYWhenSomeFavouritesAreUnavailable() throws Exception {
        // The list opens for 2 adults, 1 night; Albert Mews takes stays of 2 nights or more.
        Activity list = openFavourites("xofy@example.com", 1002, 1006);
        String screen = AppDriver.screenText(list);

        assertTrue(screen, screen.contains("Garrick House"));
        assertFalse(screen, screen.contains("Albert Mews"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.favourites_list_hotelcountstickybar).getVisibility());
        String count = ((TextView) list.findViewById(R.id.hotel_count_sticky_bar_textview_hotel_counts)).getText().toString();
        assertEquals(list.getString(R.string.sticky_bar_x_of_y_hotels, 1, 2), count);
        assertTrue(screen, screen.contains("Showing 1 of 2 hotels"));
    }
}
