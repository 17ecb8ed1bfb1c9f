/*
 * Covers two background-delivery cases built on PushSteps. With consent stored as true, the hotel
 * push posts exactly one notification under id 1, with its alert text as the body and a tap
 * intent. With consent stored as false, the same push posts nothing. Both tests share
 * HOTEL_MESSAGE, and tearDown stops the server.
 */
package com.bridetia.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.bridetia.AppDriver;
import com.bridetia.app.launch.LaunchActivity;
import com.bridetia.app.search.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A hotel push arriving while the app is in the background: shown with consent, dropped without. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /**
     * This payload has an aps.alert text and a hotel object. The alert string is the exact text
     * the first test expects as the notification body.
     */
    private static final String HOTEL_MESSAGE =
            "{\"aps\":{\"alert\":\"Hotel 1001 has rooms for you\"},\"hotel\":{\"id\":1001,\"nights\":2}}";

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void hotelPushInBackgroundShowsNotification() throws Exception {
        Application app = PushSteps.startAppThenLeaveIt(true);
        PushSteps.deliverGcmMessage(app, HOTEL_MESSAGE);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getNotification(1);
        assertNotNull(shown);
        assertEquals("Hotel 1001 has rooms for you",
                String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertNotNull(shown.contentIntent);
    }

    @Test
    public void pushWithoutConsentIsDropped() throws Exception {
        // Passing false stores the consent flag as false before launch, which is the only
        // difference from the first test.
        Application app = PushSteps.startAppThenLeaveIt(false);
        PushSteps.deliverGcmMessage(app, HOTEL_MESSAGE);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // deliverGcmMessage has already asserted that the listener service started. So a count of
        // zero means the message was dropped after that service received it.
        assertEquals(0, shadowOf(manager).size());
    }


}
