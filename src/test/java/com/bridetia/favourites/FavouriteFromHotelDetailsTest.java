/*
 * Starts hotel details for hotel 1002 with a Monday about two weeks ahead while signed out. The
 * favourite menu item starts the login gate for a result. The test launches that gate itself,
 * signs in, and hands its result code and intent back to details by hand, since Robolectric does
 * not deliver activity results on its own. After that, the server and the locally stored ids hold
 * 1002 and the item's title reads "remove". Two more taps remove the hotel and add it again.
 */
package com.bridetia.favourites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.hotels.HotelDetailsActivity;
import com.bridetia.app.navigation.LoginOrRegisterActivity;
import com.bridetia.stubserver.StubServer;

import java.util.Arrays;
import java.util.Collections;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The favourite menu item of hotel details. Signed out, the login gate comes first
 * and the add follows its result; signed in, the item removes and adds the hotel on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteFromHotelDetailsTest {
    /**
     * The account is created on the stub server by the test and is used both to sign in and to
     * look up its favourites on the server.
     */
    private static final String EMAIL = "details@example.com";

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void favouriteMenuItemGoesThroughTheLoginGateThenAddsAndRemoves() throws Exception {
        StubServer server = AppDriver.server();
        server.createAccount(EMAIL, "secret1");
        Application app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        UserSteps.launchToHome(app);

        // Two weeks ahead, then the Monday of that week: from a Wednesday this is 12 days ahead,
        // from a Sunday 8, so the date is never today or in the past.
        LocalDate monday = LocalDate.now().plusWeeks(2).withDayOfWeek(DateTimeConstants.MONDAY);
        HotelDetailsActivity details = AppDriver.start(HotelDetailsActivity.class,
                HotelDetailsActivity.createIntent(app, 1002, monday, 2));
        AppDriver.settle(1500);
        ShadowActivity shadow = shadowOf(details);

        // Signed out: the favourite item opens the login gate first.
        shadow.clickMenuItem(R.id.hotel_details_menu_favourite);
        AppDriver.settle(300);
        // Pops the recorded startActivityForResult call; the next line launches its intent as a
        // real activity.
        ShadowActivity.IntentForResult gate = shadow.getNextStartedActivityForResult();
        assertEquals(LoginOrRegisterActivity.class.getName(), gate.intent.getComponent().getClassName());
        Activity login = AppDriver.start(LoginOrRegisterActivity.class, gate.intent);
        UserSteps.signIn(login, EMAIL, "secret1");
        ShadowActivity loginShadow = shadowOf(login);
        // A finishing gate shows that the sign-in set its result and closed.
        assertTrue(login.isFinishing());
        // Delivers the gate's code and data to the details screen's onActivityResult, which is
        // where the add is expected to follow.
        shadow.receiveResult(gate.intent, loginShadow.getResultCode(), loginShadow.getResultIntent());
        AppDriver.settle(1500);

        // The add followed the sign-in.
        assertEquals(Arrays.asList(1002), server.favourites(EMAIL));
        assertTrue(UserSteps.storedIds(app).contains(1002));
        // getTitle returns a CharSequence, so it is turned into a String before the comparison.
        assertEquals(details.getString(R.string.hotel_details_menu_remove_favourite),
                String.valueOf(shadow.getOptionsMenu().findItem(R.id.hotel_details_menu_favourite).getTitle()));

        // Signed in: the item removes the hotel, then adds it again.
        shadow.clickMenuItem(R.id.hotel_details_menu_favourite);
        AppDriver.settle(1500);
        // An empty list equals any other empty List, whatever its element type.
        assertEquals(Collections.emptyList(), server.favourites(EMAIL));
        assertTrue(UserSteps.storedIds(app).isEmpty());

        shadow.clickMenuItem(R.id.hotel_details_menu_favourite);
        AppDriver.settle(1500);
        assertEquals(Arrays.asList(1002), server.favourites(EMAIL));
    }
}
