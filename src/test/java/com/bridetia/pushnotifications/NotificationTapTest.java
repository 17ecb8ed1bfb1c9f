package com.bridetia.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.bridetia.AppDriver;
import com.bridetia.app.hotels.HotelDetailsActivity;
import com.bridetia.app.launch.LaunchActivity;
import com.bridetia.app.launch.PushNotificationLaunchActivity;
import com.bridetia.app.search.HomeActivity;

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
 * Tapping a hotel push's notification goes through the app's forwarding receiver
 * as an ordered broadcast to the notification receiver, which opens Home, the hotel on top of it,
 * and the push launch screen on top of both.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTapTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void tappingHotelNotificationOpensHomeThenTheHotel() throws Exception {
        Application app = PushSteps.startAppThenLeaveIt(true);
        PushSteps.deliverGcmMessage(app, "{\"aps\":{\"alert\":\"The Aldwych has rooms for you\"},"
                + "\"hotel\":{\"id\":1001,\"date\":\"2027-03-01\",\"nights\":2}}");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(1);
        assertNotNull("notification shown", shown);

        // The tap: the system sends the notification's pending intent.
        shown.contentIntent.send();
        AppDriver.settle(300);

        // The task the receiver built: Home at the bottom, the hotel, the launch screen on top.
        List<Intent> started = new ArrayList<>();
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            started.add(0, i);
        }
        assertEquals(String.valueOf(started), 3, started.size());
        assertEquals(HomeActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(HotelDetailsActivity.class.getName(), started.get(1).getComponent().getClassName());
        assertEquals(PushNotificationLaunchActivity.class.getName(), started.get(2).getComponent().getClassName());

        // The launch screen finishes at once, uncovering the hotel.
        PushNotificationLaunchActivity launch = AppDriver.start(PushNotificationLaunchActivity.class, started.get(2));
        assertTrue(launch.isFinishing());
        HotelDetailsActivity hotel = AppDriver.start(HotelDetailsActivity.class, started.get(1));
        AppDriver.settle(1500);
        String screen = AppDriver.screenText(hotel);
        assertTrue(screen, screen.contains("The Aldwych"));
        assertTrue(screen, screen.contains("28 Strand, London, WC2E"));
        assertNull("nothing else opened", shadowOf(app).getNextStartedActivity());
    }


}
