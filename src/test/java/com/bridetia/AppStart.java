package com.bridetia;

import android.app.Activity;
import android.content.Intent;

import com.bridetia.app.launch.LaunchActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: brings up the stand-in server, lets Robolectric create the Application from the
 * manifest and launch LaunchActivity, then follows the activities the app itself starts, printing
 * each screen's title and the text it shows.
 */
public final class AppStart {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            AppDriver.server();
            try {
                Activity screen = AppDriver.start(LaunchActivity.class,
                        new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class));
                while (screen != null) {
                    AppDriver.settle(1500);
                    System.out.println("== " + screen.getClass().getSimpleName() + " ==");
                    System.out.println(AppDriver.screenText(screen));
                    screen = AppDriver.next();
                }
            } finally {
                AppDriver.stopServer();
            }
        }
    }
}
