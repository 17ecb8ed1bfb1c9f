/*
 * Launches to Home and taps each row of the navigation drawer. For each row it checks which
 * activity opened and which request code Home used to start it for result. Signed out, favourites,
 * bookings and account lead to LoginOrRegisterActivity with text for the chosen destination, while
 * settings, terms and contact open their own screens. Last, Search in Settings' drawer finishes
 * Settings with result code 1 and an extra that names HomeActivity.
 */
package com.bridetia.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.bridetia.AppDriver;
import com.bridetia.UserSteps;
import com.bridetia.R;
import com.bridetia.app.contact.ContactUsActivity;
import com.bridetia.app.legal.TermsAndConditionsActivity;
import com.bridetia.app.navigation.LoginOrRegisterActivity;
import com.bridetia.app.search.HomeActivity;
import com.bridetia.app.settings.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each row of Home's navigation drawer opens its screen; Search from another screen goes back to Home. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {

    /**
     * The application context, used to read string resources for the expected texts.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** Taps the drawer row and returns the screen it opened for the request code. */
    private static Activity clickRow(Activity from, int rowId, Class<? extends Activity> expected, int requestCode)
            throws Exception {
        // fromDrawer returns the activity the row opened, or null when the row opened nothing.
        Activity screen = UserSteps.fromDrawer(from, rowId);
        // Mapping a null screen to a null class makes a missing screen fail as an expected/actual
        // mismatch, not as a NullPointerException.
        assertEquals(expected, screen == null ? null : screen.getClass());
        // Each row is tapped once before this read, so the next for-result start recorded on from
        // is the one this row made.
        assertEquals(requestCode, shadowOf(from).getNextStartedActivityForResult().requestCode);
        AppDriver.settle(500);
        return screen;
    }

    @Test
    public void drawerRowsOpenTheirScreens() throws Exception {
        AppDriver.server();
        UserSteps.onboardingSeen(app);

        Activity home = UserSteps.launchToHome(app);
        AppDriver.settle(500);

        // Search is the current screen: its row only closes the drawer.
        assertNull(UserSteps.fromDrawer(home, R.id.navigation_viewgroup_search));
        // Tapping the current screen's row must leave Home open.
        assertFalse(home.isFinishing());

        // Signed out, favourites, bookings and account go through the sign-in gate named after them.
        Activity gate = clickRow(home, R.id.navigation_viewgroup_favourites, LoginOrRegisterActivity.class, 7);
        assertTrue(AppDriver.screenText(gate), AppDriver.screenText(gate).contains(app.getString(R.string.login_point_favourites)));
        // The gates differ only by request code and text: favourites 7, bookings 0, account 1.
        gate = clickRow(home, R.id.navigation_viewgroup_my_bookings, LoginOrRegisterActivity.class, 0);
        assertTrue(AppDriver.screenText(gate), AppDriver.screenText(gate).contains(app.getString(R.string.navigation_my_bookings)));
        // The bookings gate must offer the sign-in form.
        assertNotNull(gate.findViewById(R.id.login_button_login));
        gate = clickRow(home, R.id.navigation_viewgroup_my_account, LoginOrRegisterActivity.class, 1);
        assertTrue(AppDriver.screenText(gate), AppDriver.screenText(gate).contains(app.getString(R.string.navigation_my_account)));

        Activity settings = clickRow(home, R.id.navigation_viewgroup_settings, SettingsActivity.class, 100);
        assertFalse(settings.isFinishing());
        Activity terms = clickRow(home, R.id.navigation_viewgroup_terms, TermsAndConditionsActivity.class, 101);
        assertFalse(terms.isFinishing());
        Activity contact = clickRow(home, R.id.navigation_viewgroup_contact_us, ContactUsActivity.class, 102);
        assertFalse(contact.isFinishing());

        // From another screen's drawer, Search returns to Home.
        assertNull(UserSteps.fromDrawer(settings, R.id.navigation_viewgroup_search));
        assertTrue("Settings stayed open", settings.isFinishing());
        // Result code 1 with the target's simple class name, not its full name, is what Search
        // sends back from another screen.
        assertEquals(1, shadowOf(settings).getResultCode());
        assertEquals(HomeActivity.class.getSimpleName(),
                shadowOf(settings).getResultIntent().getStringExtra("extra_to_activity_name"));
    }
}
