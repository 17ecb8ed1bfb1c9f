package com.bridetia.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.bridetia.AppDriver;
import com.bridetia.UserSteps;
import com.bridetia.app.launch.LaunchActivity;
import com.bridetia.app.search.HomeActivity;
import com.bridetia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The server's configuration carries an update message: a non-blocking one is put off with Later
 * and stays put off on the next start; a blocking one leaves only the store button and Back closes
 * Home.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateMessageTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /**
     * Launcher → Home, as the app starts: LaunchActivity finishes in onCreate, so the host gives it
     * no more than that, and Home is created and resumed before the main looper next runs; the
     * configuration reply that LaunchActivity asked for then lands on Home.
     */
    private ActivityController<HomeActivity> startApp() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // forget what earlier starts opened
        }
        Robolectric.buildActivity(LaunchActivity.class, new Intent(app, LaunchActivity.class)).create();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("LaunchActivity opened nothing", home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        AppDriver.settle(1500);
        return controller;
    }

    private static AlertDialog updateDialog(HomeActivity home) {
        DialogFragment fragment = (DialogFragment) home.getFragmentManager().findFragmentByTag("update_message_dialog");
        if (fragment == null || fragment.getDialog() == null || !fragment.getDialog().isShowing()) {
            return null;
        }
        return (AlertDialog) fragment.getDialog();
    }

    private static boolean shown(Button button) {
        return button != null && button.isShown();
    }

    @Test
    public void nonBlockingMessageIsPutOffWithLaterAndBlockingOneStopsUse() throws Exception {
        StubServer server = AppDriver.server();
        UserSteps.onboardingSeen(app);

        // This version is the latest: no message.
        ActivityController<HomeActivity> current = startApp();
        assertNull("update message for the latest version", updateDialog(current.get()));
        current.pause().stop().destroy();

        // A newer version exists, this one is still supported: non-blocking message.
        server.setConfiguration("latestAppVersion", 40);
        ActivityController<HomeActivity> first = startApp();
        AlertDialog dialog = updateDialog(first.get());
        assertNotNull("no update message shown", dialog);
        assertEquals("A new version of the app is available.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(shown(dialog.getButton(DialogInterface.BUTTON_POSITIVE)));
        Button later = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        assertTrue("no Later button", shown(later));
        later.performClick();
        AppDriver.settle(200);
        assertNull("dialog still shown after Later", updateDialog(first.get()));
        assertFalse(first.get().isFinishing());
        assertEquals(39, app.getSharedPreferences("config", Context.MODE_PRIVATE)
                .getInt("pref_update_message_app_version", 0));
        first.pause().stop().destroy();

        // Next start: the same message stays put off.
        ActivityController<HomeActivity> second = startApp();
        assertNull("put-off message shown again", updateDialog(second.get()));
        second.pause().stop().destroy();

        // This version is no longer supported: blocking message, only the store button; Back closes.
        server.setConfiguration("minAppVersion", 40);
        ActivityController<HomeActivity> third = startApp();
        dialog = updateDialog(third.get());
        assertNotNull("blocking message not shown", dialog);
        assertEquals("This version of the app is no longer supported. Please update to continue.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(shown(dialog.getButton(DialogInterface.BUTTON_POSITIVE)));
        assertFalse("blocking message offers Later", shown(dialog.getButton(DialogInterface.BUTTON_NEUTRAL)));
        assertFalse(shown(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppDriver.settle(200);
        assertTrue("Back did not close Home", third.get().isFinishing());
    }
}
