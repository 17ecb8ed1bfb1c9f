package com.bridetia.crashreporting;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bridetia.AppDriver;
import com.bridetia.UserSteps;
import com.crashlytics.android.Crashlytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Errors the app logs reach the crash-reporting kit. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void errorLoggedOnFirstStartReachesCrashlytics() throws Exception {
        AppDriver.server();
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        UserSteps.launchToHome(app);

        // A fresh install has no device id file yet: the app logs that as an error on start.
        Crashlytics kit = Crashlytics.getInstance();
        assertNotNull("Crashlytics never started through Fabric", kit);
        String lines = String.join("\n", kit.getLogLines());
        assertTrue(lines, lines.matches("(?s).*E/\\S* File does not exist: \\S*tlrg_device_id.*"));
    }
}
