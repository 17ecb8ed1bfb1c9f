/*
 * Holds the steps the push tests share. startAppThenLeaveIt takes the app from LaunchActivity to a
 * stopped Home with the given consent flag. deliverGcmMessage sends a GCM receive broadcast
 * through the app's own receiver, then runs the service that receiver asked for. Robolectric only
 * records startService calls, so the service intent is resolved against the manifest and the
 * service is created and started by hand. Call startAppThenLeaveIt first, because it starts the
 * server and sets up the app state that delivery relies on.
 */
package com.bridetia.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.bridetia.AppDriver;
import com.bridetia.UserSteps;
import com.bridetia.app.launch.LaunchActivity;
import com.bridetia.app.search.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The push tests' shared steps: the app in the background, and GCM's message reaching it. */
final class PushSteps {
    private PushSteps() {
    }

    /** Starts the app to Home, then sends it to the background as the Home button would. */
    static Application startAppThenLeaveIt(boolean pushConsent) throws Exception {
        AppDriver.server();
        Application app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        // Consent is written before LaunchActivity runs, so the app reads the given value from its
        // first start.
        app.getSharedPreferences("gcm", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_push_notification_consent", pushConsent).commit();

        ActivityController<LaunchActivity> launch =
                Robolectric.buildActivity(LaunchActivity.class, new Intent(app, LaunchActivity.class)).setup();
        AppDriver.settle(300);
        // LaunchActivity is taken through destroy because it hands over to Home. The next started
        // activity must then be Home.
        launch.pause().stop().destroy();
        Intent homeIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup();
        AppDriver.settle(1000);
        // Pausing and stopping Home leaves no activity resumed. That is the background state in
        // which the tests expect a push to become a notification.
        home.pause().stop();
        AppDriver.settle(200);
        return app;
    }

    /**
     * Wraps a JSON payload under the "message" extra and delivers it through the Bundle overload
     * below.
     */
    static void deliverGcmMessage(Application app, String message) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("message", message);
        deliverGcmMessage(app, extras);
    }

    /** GCM's broadcast to the app; its receiver starts the listener service the manifest names. */
    @SuppressWarnings("unchecked")
    static void deliverGcmMessage(Application app, Bundle extras) throws Exception {
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // The broadcast carries a "from" extra, as a GCM message does, alongside the caller's
        // extras.
        gcm.putExtra("from", "123456789");
        gcm.putExtras(extras);
        // Draining the queue of started services ensures the getNextStartedService call after the
        // broadcast returns this message's service, not an earlier one.
        while (shadowOf(app).getNextStartedService() != null) {
            // forget the services bound or started before the message (the SDKs' own)
        }
        app.sendBroadcast(gcm);
        AppDriver.settle(200);

        // getNextStartedService returns the oldest recorded start. After the drain above, that is
        // the first service this broadcast started.
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertNotNull("the GCM receiver started a service", serviceIntent);
        ResolveInfo info = app.getPackageManager().resolveService(serviceIntent, 0);
        assertNotNull("a service of the app takes the message", info);
        // The class name comes from the manifest entry that matched the intent, so these steps
        // need no compile-time reference to the listener service.
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
        // create() runs onCreate, and startCommand(0, 1) runs onStartCommand with no flags and
        // start id 1, where the message gets handled.
        Robolectric.buildService(type, serviceIntent).create().startCommand(0, 1);
        AppDriver.settle(500);
    }
}
