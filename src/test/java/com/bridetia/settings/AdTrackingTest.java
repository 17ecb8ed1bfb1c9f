/*
 * Launches Home and opens Settings from the drawer twice. The first time, the ad-tracking switch
 * is turned off and on again. After each change the test checks the user preference stored in the
 * "setting" file, Facebook's data-use limit and whether Adjust is enabled. Settings is then
 * closed, limit_ad_tracking is set in the device's secure settings, and Settings is opened again.
 * This time the row must be hidden while the content stays visible, the stored system preference
 * must be false, and both trackers must be off. The Adjust handler has to exist from launch, or
 * the later isEnabled calls would fail.
 */
package com.bridetia.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;

import com.adjust.sdk.Adjust;
import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.settings.SettingsActivity;
import com.facebook.FacebookSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad-tracking switch's change reaches the trackers listening on the bus (Facebook limits its
 * data use, Adjust stops); when the device limits ad tracking the row is hidden and tracking is off.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTrackingTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void switchChangeIsAnnouncedAndDeviceLimitHidesTheRow() throws Exception {
        AppDriver.server();
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        // The preference file the test reads the ad-tracking keys from.
        SharedPreferences setting = app.getSharedPreferences("setting", Context.MODE_PRIVATE);
        Activity home = UserSteps.launchToHome(app);
        AppDriver.settle(1000);
        // A null activityHandler would make every later isEnabled check throw rather than fail
        // cleanly.
        assertNotNull("Adjust started at launch", Adjust.getDefaultInstance().activityHandler);

        Activity settings = openSettings(home);
        View row = settings.findViewById(R.id.settings_viewgroup_allow_ad_tracking);
        assertEquals(View.VISIBLE, row.getVisibility());
        Switch adTracking = (Switch) settings.findViewById(R.id.settings_switch_allow_ad_tracking);
        assertTrue(adTracking.isChecked());

        adTracking.performClick();
        AppDriver.settle(300);
        // The default is true, so a missing key also fails; the check after the second click uses
        // false for the same reason.
        assertFalse(setting.getBoolean("pref_allow_ad_tracking_user", true));
        assertTrue("Facebook limits data use", FacebookSdk.getLimitEventAndDataUsage(app));
        assertFalse("Adjust stopped", Adjust.getDefaultInstance().activityHandler.isEnabled());

        adTracking.performClick();
        AppDriver.settle(300);
        assertTrue(setting.getBoolean("pref_allow_ad_tracking_user", false));
        assertFalse("Facebook no longer limits data use", FacebookSdk.getLimitEventAndDataUsage(app));
        assertTrue("Adjust running again", Adjust.getDefaultInstance().activityHandler.isEnabled());
        // The first settings screen is closed before the device setting changes, and the next
        // openSettings opens a new one.
        settings.onBackPressed();
        AppDriver.settle(300);

        // The user limits ad tracking in the device's settings, then opens the app's settings again.
        Settings.Secure.putInt(app.getContentResolver(), "limit_ad_tracking", 1);
        settings = openSettings(home);
        assertEquals("row hidden", View.GONE,
                settings.findViewById(R.id.settings_viewgroup_allow_ad_tracking).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_viewgroup_content).getVisibility());
        // The default is true, so the check passes only if false was actually stored.
        assertFalse(setting.getBoolean("pref_allow_ad_tracking_system", true));
        assertTrue("Facebook limits data use", FacebookSdk.getLimitEventAndDataUsage(app));
        assertFalse("Adjust stopped", Adjust.getDefaultInstance().activityHandler.isEnabled());
    }

    /**
     * Opens Settings from Home's drawer, checks the activity is a SettingsActivity, and settles
     * for 1000 before returning it.
     */
    private static Activity openSettings(Activity home) throws Exception {
        Activity settings = UserSteps.fromDrawer(home, R.id.navigation_viewgroup_settings);
        assertTrue("settings opened: " + settings, settings instanceof SettingsActivity);
        AppDriver.settle(1000);
        return settings;
    }
}
