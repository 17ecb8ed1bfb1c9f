/*
 * Runs a first launch with no onboarding flag set and ticks the push consent box on the onboarding
 * screen. It then checks three results: consent saved in the gcm preferences, a registration token
 * saved beside it, and that token among the device ids the server recorded. The launch opens Home
 * first and onboarding on top of it, so onboarding is the second activity taken from
 * AppDriver.next().
 */
package com.bridetia.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.app.launch.LaunchActivity;
import com.bridetia.app.onboarding.OnBoardingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** First start: consent to push in onboarding, and registration keeps its token in "gcm". */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void consentRegistersAndKeepsToken() throws Exception {
        AppDriver.server();
        Application app = RuntimeEnvironment.getApplication();

        AppDriver.start(LaunchActivity.class, new Intent(app, LaunchActivity.class));
        AppDriver.next(); // Home
        AppDriver.settle(1000);
        Activity onboarding = AppDriver.next();
        assertTrue("onboarding opened: " + onboarding, onboarding instanceof OnBoardingActivity);

        CheckBox consent = (CheckBox) onboarding.findViewById(R.id.onboarding_checkbox_push_consent);
        // Clicking only when unchecked leaves the box checked whatever its default, since clicking
        // a checked box would clear it.
        if (!consent.isChecked()) {
            consent.performClick();
        }
        onboarding.findViewById(R.id.onboarding_button_done).performClick();
        // The 2000 ms wait gives registration, and the upload of the token to the server, time to
        // finish before the asserts.
        AppDriver.settle(2000);

        assertTrue(app.getSharedPreferences("gcm", Context.MODE_PRIVATE)
                .getBoolean("pref_push_notification_consent", false));
        String token = app.getSharedPreferences("gcm", Context.MODE_PRIVATE)
                .getString("pref_registration_id", null);
        assertNotNull("token kept in gcm preferences", token);
        // The token itself is the failure message, so a wrong value is printed when the prefix
        // check fails.
        assertTrue(token, token.startsWith("APA91"));
        // Handed on to the server as this install's device id.
        boolean sent = false;
        // visitorDeviceIds maps keys to sets of ids, and the token may sit under any key. So every
        // set is searched, and the results are combined with OR.
        for (java.util.Set<String> ids : AppDriver.server().visitorDeviceIds().values()) {
            sent |= ids.contains(token);
        }
        assertTrue("token sent to the server: " + AppDriver.server().visitorDeviceIds(), sent);
    }
}
