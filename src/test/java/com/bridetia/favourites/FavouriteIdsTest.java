/*
 * Seeds the stub server with an account that holds favourites 1002 and 1005. It signs in through
 * My account and expects the account screen next, with both ids stored locally. For the now
 * signed-in user, the drawer's Favourites row starts a gate activity that has no login button and
 * goes on to the favourites list, which shows both hotels by name.
 */
package com.bridetia.favourites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.bridetia.AppDriver;
import com.bridetia.UserSteps;
import com.bridetia.R;
import com.bridetia.app.accounts.AccountActivity;
import com.bridetia.app.favourites.list.FavouritesListActivity;
import com.bridetia.stubserver.StubServer;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Signed in from My account, the favourite ids come from the server; signed in, the drawer's
 * Favourites row passes the login gate straight to the list of them.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteIdsTest {
    static final String EMAIL = "fav@example.com";
    static final String PASSWORD = "secret1";

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void signInLoadsTheFavouriteIdsAndTheFavouritesRowThenOpensTheList() throws Exception {
        StubServer server = AppDriver.server();
        server.createAccount(EMAIL, PASSWORD);
        // The favourites are put on the server before the app starts, so sign-in is the only way
        // they can reach local storage.
        UserSteps.addFavouritesOnServer(server, EMAIL, PASSWORD, 1002, 1005);
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);

        Activity home = UserSteps.launchToHome(app);
        UserSteps.signIn(UserSteps.fromDrawer(home, R.id.navigation_viewgroup_my_account), EMAIL, PASSWORD);
        assertTrue(AppDriver.next() instanceof AccountActivity);
        // Compared as sets, so the order in which the ids arrive doesn't matter.
        assertEquals(new HashSet<>(Arrays.asList(1002, 1005)), UserSteps.storedIds(app));

        Activity gate = UserSteps.fromDrawer(home, R.id.navigation_viewgroup_favourites);
        // A null result means the gate's layout has no login form for a signed-in user.
        assertNull("sign-in form shown to a signed-in user", gate.findViewById(R.id.login_button_login));
        Activity list = AppDriver.next();
        assertTrue(String.valueOf(list), list instanceof FavouritesListActivity);
        AppDriver.settle(2000);
        String screen = AppDriver.screenText(list);
        // Both names must be present; because they are checked together, a failure doesn't say
        // which one is missing.
        assertTrue(screen, screen.contains("Garrick House") && screen.contains("Holland Court"));
    }
}
