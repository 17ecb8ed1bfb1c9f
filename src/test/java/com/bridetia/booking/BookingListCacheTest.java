/*
 * Signs in to My bookings while the stub server is up, then checks that the fetched list was
 * written under a .network-2 cache directory without the hotel name in readable form. It then
 * stops the server and reopens My bookings, expecting the same booking served from that cache with
 * the offline message. The order matters: the first live load is what fills the cache that the
 * offline load reads.
 */
package com.bridetia.booking;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.bridetia.AppDriver;
import com.bridetia.UserSteps;
import com.bridetia.R;
import com.bridetia.app.booking.BookingListActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With the server gone, My bookings shows the list kept in the encrypted cache, with the cache message. */
@RunWith(RobolectricTestRunner.class)
public class BookingListCacheTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void withTheServerStoppedTheListComesFromTheEncryptedCache() throws Exception {
        AppDriver.server().createAccount("offline@example.com", "secret1");
        UserSteps.bookOnServer(AppDriver.server(), "offline@example.com", 20);
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        Activity home = UserSteps.launchToHome(app);
        UserSteps.signIn(UserSteps.fromDrawer(home, R.id.navigation_viewgroup_my_bookings), "offline@example.com", "secret1");
        Activity live = AppDriver.next();
        assertTrue(String.valueOf(live), live instanceof BookingListActivity);
        AppDriver.settle(1500);
        assertTrue(AppDriver.screenText(live).contains("Your bookings are up to date."));

        // The kept response is on disk, and not as plain text.
        boolean cached = false;
        // The directory may sit under either cache root, so both are scanned. A null root or a
        // missing directory yields no files rather than an exception.
        for (File dir : new File[] {app.getExternalCacheDir(), app.getCacheDir()}) {
            File[] files = dir == null ? null : new File(dir, ".network-2").listFiles();
            for (File f : files == null ? new File[0] : files) {
                if (f.isFile() && f.length() > 0) {
                    cached = true;
                    // ISO-8859-1 maps each byte to one char, so any file reads without decoding
                    // errors, and a plain-text hotel name would show up as a substring.
                    String bytes = new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
                    assertFalse(f.getName(), bytes.contains("Garrick House"));
                }
            }
        }
        // Without at least one non-empty file, the encryption check above would pass with nothing
        // checked, so that case fails the test.
        assertTrue("no cache file written", cached);

        AppDriver.stopServer();
        // Signed in, the gate goes straight on to My bookings.
        UserSteps.fromDrawer(home, R.id.navigation_viewgroup_my_bookings);
        Activity offline = AppDriver.next();
        assertTrue(String.valueOf(offline), offline instanceof BookingListActivity);
        AppDriver.settle(2000);

        String screen = AppDriver.screenText(offline);
        // The offline message, plus the booking below the Upcoming header, shows the list was
        // rebuilt from the cache with its sections intact.
        assertTrue(screen, screen.contains("You are offline. These bookings were saved earlier."));
        int header = screen.indexOf("Upcoming bookings");
        assertTrue(screen, header >= 0 && screen.indexOf("Garrick House") > header);
    }
}
