/*
 * Signs in through the app and checks two things: the stored session id is live on the server, and
 * a favourite added on the server is held locally. It then logs out from the account screen.
 * Afterwards the account screen must be finishing, the server must report the session inactive,
 * and the account preferences must hold no entries at all.
 */
package com.bridetia.accounts;

import static com.bridetia.AppDriver.next;
import static com.bridetia.AppDriver.server;
import static com.bridetia.AppDriver.settle;
import static com.bridetia.AppDriver.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.accounts.AccountActivity;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Signing out from the account screen ends the server session and clears the account preferences, favourites included. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
    @After
    public void tearDown() {
        stopServer();
    }

    @Test
    public void signOutEndsSessionAndClearsAccountPreferences() throws Exception {
        StubServer server = server();
        server.createAccount("ben@example.com", "secret2");
        // The favourite with id 1002 is added on the server before sign-in, so finding it among
        // the stored ids afterwards ties it to sign-in.
        UserSteps.addFavouritesOnServer(server, "ben@example.com", "secret2", 1002);
        Application app = RuntimeEnvironment.getApplication();
        // The same preferences object is read after sign-in and again after sign-out.
        SharedPreferences account = AccountPreferences.getInstance(app).getPreferences();
        UserSteps.onboardingSeen(app);

        UserSteps.signIn(UserSteps.fromDrawer(UserSteps.launchToHome(app), R.id.navigation_viewgroup_my_account),
                "ben@example.com", "secret2");
        Activity screen = next();
        assertNotNull(screen);
        assertEquals(AccountActivity.class, screen.getClass());
        settle(1000);
        // A null here fails with its own message before the server is asked about the session.
        String sid = account.getString("pref_session_id", null);
        assertNotNull("no session saved after signing in", sid);
        assertTrue(server.isSessionActive(sid));
        assertTrue(UserSteps.storedIds(app).contains(1002));

        screen.findViewById(R.id.account_button_log_out).performClick();
        settle(1500);

        assertTrue(screen.isFinishing());
        assertFalse("the server session is still active", server.isSessionActive(sid));
        // The whole map goes into the message, so any leftover key shows in the failure.
        assertTrue("account preferences left: " + account.getAll(), account.getAll().isEmpty());
    }
}
