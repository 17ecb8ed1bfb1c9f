/*
 * Starts the launcher screen against a fresh server and follows the screens it opens: Home, then
 * onboarding on a first start. In between it checks that the configuration fetched from the server
 * was stored. Tapping Done on onboarding must store both first-start flags and close the screen.
 */
package com.bridetia.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.app.launch.LaunchActivity;
import com.bridetia.app.onboarding.OnBoardingActivity;
import com.bridetia.app.search.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: launcher → Home with the server's configuration kept; first start runs onboarding. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void launcherOpensHomeKeepsServerConfigAndFirstStartOnboardingDoneSavesFlags() throws Exception {
        // The server is started before the launcher, so the configuration request made during
        // start-up can reach it.
        AppDriver.server();
        Context app = RuntimeEnvironment.getApplication();

        Activity launch = AppDriver.start(LaunchActivity.class, new Intent(app, LaunchActivity.class));
        // The launcher finishes itself once it has started Home.
        assertTrue("launch activity finishes", launch.isFinishing());

        Activity home = AppDriver.next();
        assertNotNull("LaunchActivity opened nothing", home);
        assertEquals(HomeActivity.class, home.getClass());
        AppDriver.settle(1500);

        // The configuration the stand-in server sent is kept (its store URL points at the server,
        // the bundled fallback's does not).
        String config = app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("pref_config", null);
        // A null here means no configuration was stored under that key.
        assertNotNull("no configuration kept", config);
        assertTrue(config, config.contains("127.0.0.1:8089/pages/store"));

        // First start: Home opened onboarding.
        Activity onBoarding = AppDriver.next();
        assertNotNull("Home opened no onboarding", onBoarding);
        assertEquals(OnBoardingActivity.class, onBoarding.getClass());

        onBoarding.findViewById(R.id.onboarding_button_done).performClick();
        // The short wait lets the Done tap's preference writes and finish complete before they are
        // read.
        AppDriver.settle(200);

        SharedPreferences setting = app.getSharedPreferences("setting", Context.MODE_PRIVATE);
        assertTrue(setting.getBoolean("pref_shown_on_boarding", false));
        // One tap on Done sets both flags, the push consent one as well as the onboarding one.
        assertTrue(setting.getBoolean("pref_shown_push_notification_consent", false));
        assertTrue(onBoarding.isFinishing());
    }
}
