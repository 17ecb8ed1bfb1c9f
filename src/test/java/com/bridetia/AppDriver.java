package com.bridetia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridetia.stubserver.StubServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as its host would: the stand-in server on the port R.string.lr_service_url names,
 * activities started by Robolectric from the app's own intents, the main looper run while the
 * app's network tasks come back.
 */
public final class AppDriver {
    private static StubServer server;

    private AppDriver() {
    }

    public static synchronized StubServer server() throws IOException {
        if (server == null) {
            server = StubServer.start(StubServer.DEFAULT_PORT);
            decodeOnMainThread();
            noPlayServicesApp();
        }
        return server;
    }

    /**
     * No Play services app runs here, so a bind to its services fails, as on a device without it.
     * Robolectric says yes to every bind and never connects, which would leave facebook-core waiting
     * for its ad-id service for ever: the action is declared unbindable, and the binds that the SDK
     * began with the Application are failed.
     */
    private static void noPlayServicesApp() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (Arrays.toString(thread.getStackTrace()).contains("GoogleAdServiceConnection.getBinder")) {
                thread.interrupt();
            }
        }
    }

    /**
     * Robolectric's native graphics set up their JNI class references on first use, under a lock
     * that meets the sandbox's class-loading lock: two of the app's image threads doing that first
     * can deadlock or abort the JVM. A decode here, on the main thread, sets them up first.
     */
    private static void decodeOnMainThread() throws IOException {
        File file = File.createTempFile("decode", ".png");
        try (FileInputStream in = new FileInputStream(file)) {
            BitmapFactory.decodeFileDescriptor(in.getFD());
        } finally {
            file.delete();
        }
    }

    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper for the given time, so that background results are delivered. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        settle(300);
        return activity;
    }

    /** The activity the app started last, created and shown, or null when it started none. */
    @SuppressWarnings("unchecked")
    public static Activity next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The screen's title and every text shown on it, one a line. */
    public static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        text.append(activity.getTitle()).append('\n');
        appendText(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void appendText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            if (shown != null && shown.toString().trim().length() > 0) {
                text.append(shown.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                appendText(group.getChildAt(i), text);
            }
        }
    }
}
