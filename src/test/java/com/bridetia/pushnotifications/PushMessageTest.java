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
    private static final String HOTEL_MESSAGE =
            "{\"aps\":{\"alert\":\"Hotel 1001 has rooms for you\"},\"hotel\":{\"id\":1001,\"nights\":2}}";

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void hotelPushInBackgroundShowsNotification() throws Exception {
        Application app = startAppThenLeaveIt(true);
        deliverGcmMessage(app, HOTEL_MESSAGE);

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
        Application app = startAppThenLeaveIt(false);
        deliverGcmMessage(app, HOTEL_MESSAGE);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }

    /** Starts the app to Home, then sends it to the background as the Home button would. */
    private static Application startAppThenLeaveIt(boolean pushConsent) throws Exception {
        AppDriver.server();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_shown_on_boarding", true)
                .putBoolean("pref_shown_push_notification_consent", true).commit();
        app.getSharedPreferences("gcm", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_push_notification_consent", pushConsent).commit();

        ActivityController<LaunchActivity> launch =
                Robolectric.buildActivity(LaunchActivity.class, new Intent(app, LaunchActivity.class)).setup();
        AppDriver.settle(300);
        // LaunchActivity finished itself: the system stops and destroys it.
        assertTrue(launch.get().isFinishing());
        launch.pause().stop().destroy();
        Intent homeIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup();
        AppDriver.settle(1000);
        home.pause().stop();
        AppDriver.settle(200);
        return app;
    }

    /** GCM's broadcast to the app; its receiver starts the listener service the manifest names. */
    @SuppressWarnings("unchecked")
    private static void deliverGcmMessage(Application app, String message) throws Exception {
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE");
        gcm.putExtra("from", "123456789");
        gcm.putExtra("message", message);
        app.sendBroadcast(gcm);
        AppDriver.settle(200);

        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertNotNull("the GCM receiver started a service", serviceIntent);
        ResolveInfo info = app.getPackageManager().resolveService(serviceIntent, 0);
        assertNotNull("a service of the app takes the message", info);
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
        Robolectric.buildService(type, serviceIntent).create().startCommand(0, 1);
        AppDriver.settle(200);
    }
}
