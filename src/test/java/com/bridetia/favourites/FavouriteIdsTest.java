package com.bridetia.favourites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bridetia.AppDriver;
import com.bridetia.UserSteps;
import com.bridetia.R;
import com.bridetia.app.accounts.AccountActivity;
import com.bridetia.app.accounts.LoginPointOrigin;
import com.bridetia.app.navigation.LoginOrRegisterActivity;
import com.bridetia.stubserver.StubServer;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Signed in through the login screen, the favourite ids come from the server; signing out clears them. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteIdsTest {
    static final String EMAIL = "fav@example.com";
    static final String PASSWORD = "secret1";

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void signInLoadsTheFavouriteIdsAndSignOutClearsThem() throws Exception {
        StubServer server = AppDriver.server();
        server.createAccount(EMAIL, PASSWORD);
        UserSteps.addFavouritesOnServer(server, EMAIL, PASSWORD, 1002, 1005);
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.skipOnboarding(app);

        UserSteps.launchToHome(app);
        // Home has no drawer (home.xml includes no navigation_view), so the login gate is opened
        // with the intent HomeActivity.openAccount builds.
        Activity login = AppDriver.start(LoginOrRegisterActivity.class,
                LoginOrRegisterActivity.createIntent(app, LoginPointOrigin.MY_ACCOUNT));
        UserSteps.signIn(login, EMAIL, PASSWORD);

        assertEquals(new HashSet<>(Arrays.asList(1002, 1005)), UserSteps.storedIds(app));

        Activity account = AppDriver.next();
        assertTrue(account instanceof AccountActivity);
        account.findViewById(R.id.account_button_log_out).performClick();
        AppDriver.settle(500);

        assertNull(app.getSharedPreferences("account", Context.MODE_PRIVATE)
                .getString("pref_favourite_hotel_ids", null));
        assertTrue(UserSteps.storedIds(app).isEmpty());
    }
}
