package com.bridetia.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.bridetia.AppDriver;
import com.bridetia.UserSteps;
import com.bridetia.R;
import com.bridetia.app.accounts.AccountActivity;
import com.bridetia.app.booking.BookingListActivity;
import com.bridetia.app.navigation.LoginOrRegisterActivity;
import com.bridetia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sign-in gate in front of My bookings: a wrong password shows the error; the right one signs
 * in against the server and goes on to the bookings; signed in, My account passes straight through.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginGateTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void gateSignsInAndGoesOnWrongPasswordShowsError() throws Exception {
        StubServer server = AppDriver.server();
        server.createAccount("ann.lee@example.com", "secret123");
        UserSteps.onboardingSeen(app);

        Activity home = UserSteps.launchToHome(app);
        AppDriver.settle(500);
        Activity gate = UserSteps.fromDrawer(home, R.id.navigation_viewgroup_my_bookings);
        assertTrue(String.valueOf(gate), gate instanceof LoginOrRegisterActivity);

        // Wrong password: the error shows, nobody is signed in, the gate stays.
        UserSteps.signIn(gate, "ann.lee@example.com", "wrong-password");
        View error = gate.findViewById(R.id.login_viewgroup_error_message);
        assertTrue("no error shown", error.isShown());
        assertEquals(app.getString(R.string.login_error_auth_failed),
                ((TextView) gate.findViewById(R.id.login_textview_error_message)).getText().toString());
        SharedPreferences account = app.getSharedPreferences("account", Context.MODE_PRIVATE);
        assertNull(account.getString("pref_session_id", null));
        assertNull(AppDriver.next());
        assertFalse(gate.isFinishing());

        // Right password: signed in on the server, on to the bookings.
        UserSteps.signIn(gate, "ann.lee@example.com", "secret123");
        String session = account.getString("pref_session_id", null);
        assertNotNull("no session kept", session);
        assertTrue("session not active on the server", server.isSessionActive(session));
        Activity bookings = AppDriver.next();
        assertTrue(String.valueOf(bookings), bookings instanceof BookingListActivity);
        assertFalse(bookings.isFinishing());

        // Signed in, the gate in front of My account passes straight through.
        Activity passThrough = UserSteps.fromDrawer(home, R.id.navigation_viewgroup_my_account);
        assertTrue(AppDriver.next() instanceof AccountActivity);
        assertNull("sign-in form shown to a signed-in user", passThrough.findViewById(R.id.login_button_login));
    }
}
