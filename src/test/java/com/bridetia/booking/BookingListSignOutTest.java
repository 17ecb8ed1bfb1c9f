/*
 * Signs in to My bookings and builds the list activity itself from the intent that sign-in
 * started, so the test holds a controller over its lifecycle, then checks that the cache directory
 * gains a file. It then pauses and stops that list and signs out from My account. Once cacheFiles
 * finds nothing, it stops the stub server and restarts the same list, which must show neither the
 * booking nor the saved-bookings message. cacheFiles is the shared probe for both cache checks.
 */
package com.bridetia.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.accounts.AccountActivity;
import com.bridetia.app.booking.BookingListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Signing out clears the encrypted booking cache, so My bookings, back on screen
 * with the server unreachable, has no saved bookings to show.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingListSignOutTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void signingOutClearsTheBookingCache() throws Exception {
        AppDriver.server().createAccount("leaver@example.com", "secret1");
        UserSteps.bookOnServer(AppDriver.server(), "leaver@example.com", 20);
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        Activity home = UserSteps.launchToHome(app);
        UserSteps.signIn(UserSteps.fromDrawer(home, R.id.navigation_viewgroup_my_bookings), "leaver@example.com", "secret1");
        // The list is built with Robolectric.buildActivity from the recorded intent instead of
        // through AppDriver.next. The test then keeps its ActivityController and can later stop
        // and restart this same instance.
        Intent listIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookingListActivity.class.getName(), listIntent.getComponent().getClassName());
        ActivityController<BookingListActivity> list =
                Robolectric.buildActivity(BookingListActivity.class, listIntent).setup();
        AppDriver.settle(2000);
        String screen = AppDriver.screenText(list.get());
        assertTrue(screen, screen.contains("Garrick House"));
        assertFalse("no cache file written", cacheFiles(app).isEmpty());

        // On to My account (the gate goes straight there when signed in) and log out.
        list.pause().stop();
        UserSteps.fromDrawer(home, R.id.navigation_viewgroup_my_account);
        Activity account = AppDriver.next();
        assertTrue(String.valueOf(account), account instanceof AccountActivity);
        AppDriver.settle(1000);
        account.findViewById(R.id.account_button_log_out).performClick();
        AppDriver.settle(1500);
        // The failure message lists the files that are left, so a failure shows which entries
        // survived the logout.
        assertTrue("cache left after signing out: " + cacheFiles(app), cacheFiles(app).isEmpty());

        // Back to the bookings screen with the server gone: nothing saved earlier is shown.
        AppDriver.stopServer();
        list.restart().resume();
        AppDriver.settle(2000);
        screen = AppDriver.screenText(list.get());
        assertFalse(screen, screen.contains("Garrick House"));
        assertFalse(screen, screen.contains("These bookings were saved earlier"));
    }

    /** The network cache's entries on disk (the version-2 directory, either cache root). */
    private static List<File> cacheFiles(Context app) {
        List<File> found = new ArrayList<>();
        for (File root : new File[] {app.getExternalCacheDir(), app.getCacheDir()}) {
            File[] files = root == null ? null : new File(root, ".network-2").listFiles();
            for (File f : files == null ? new File[0] : files) {
                // The .nomedia marker is not a cache entry, so a directory holding only that file
                // counts as empty; missing roots or directories add nothing.
                if (f.isFile() && !f.getName().equals(".nomedia")) {
                    found.add(f);
                }
            }
        }
        return found;
    }
}
