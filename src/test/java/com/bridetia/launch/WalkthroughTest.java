/*
 * Counts how often Home starts WalkthroughActivity for result during a launcher-to-Home start
 * against the stub server, and steps each walkthrough through both of its pages. The test sets the
 * onboarding flags by hand, then turns the closedUserGroupsWalkthrough configuration off and on.
 * Two starts with it off must show none, and three starts with it on must show exactly one. Each
 * start first drains the application's queue of started intents, so each count covers only that
 * start.
 */
package com.bridetia.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.time.Duration;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.app.launch.LaunchActivity;
import com.bridetia.app.onboarding.walkthrough.WalkthroughActivity;
import com.bridetia.app.search.HomeActivity;
import com.bridetia.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The walkthrough shows once, and only when the server's configuration asks for it. */
@RunWith(RobolectricTestRunner.class)
public class WalkthroughTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** Starts the app (launcher → Home); returns 1 when Home opened the walkthrough, which is then gone through. */
    private int startAppCountingWalkthroughs() {
        // The empty loop pops every pending started intent; without it, the lookup below could
        // return an intent left by an earlier start.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // forget what earlier starts opened
        }
        Robolectric.buildActivity(LaunchActivity.class, new Intent(app, LaunchActivity.class)).setup();
        Intent homeIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("LaunchActivity opened nothing", homeIntent);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup();
        AppDriver.settle(1500);

        int walkthroughs = 0;
        ShadowActivity.IntentForResult started;
        // Home can start other activities for result; only intents aimed at WalkthroughActivity
        // are counted, and the rest are skipped.
        while ((started = shadowOf(home.get()).getNextStartedActivityForResult()) != null) {
            if (!WalkthroughActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                continue;
            }
            walkthroughs++;
            // The walkthrough must be started with request code 8.
            assertEquals(8, started.requestCode);
            WalkthroughActivity walkthrough = AppDriver.start(WalkthroughActivity.class, started.intent);
            TextView action = (TextView) walkthrough.findViewById(R.id.walkthrough_button_action);
            assertEquals(app.getString(R.string.general_continue), action.getText().toString());
            action.performClick();
            // Runs main-looper tasks due within the next two seconds, so the first click's page
            // change has finished before the current item is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            AppDriver.settle(100);
            // Item index 1 is the second page; the same button clicked again must then finish the
            // walkthrough with RESULT_OK.
            assertEquals("not on the second page", 1,
                    ((ViewPager) walkthrough.findViewById(R.id.walkthrough_viewpager)).getCurrentItem());
            action.performClick();
            AppDriver.settle(100);
            assertTrue("walkthrough did not finish", walkthrough.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(walkthrough).getResultCode());
        }
        // Destroying Home lets the next start build a fresh instance.
        home.pause().stop().destroy();
        return walkthroughs;
    }

    @Test
    public void walkthroughShowsOnceWhenTheConfigAsksForIt() throws Exception {
        StubServer server = AppDriver.server();
        // Onboarding seen, the walkthrough not: UserSteps.onboardingSeen would mark both.
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_shown_on_boarding", true)
                .putBoolean("pref_shown_push_notification_consent", true)
                .commit();

        // With the flag off, the sum of two starts must be 0.
        server.setConfiguration("closedUserGroupsWalkthrough", false);
        assertEquals("walkthrough shown though the config does not ask", 0,
                startAppCountingWalkthroughs() + startAppCountingWalkthroughs());

        server.setConfiguration("closedUserGroupsWalkthrough", true);
        int shown = 0;
        // Three starts with the flag on must add up to exactly 1, so once the walkthrough has been
        // gone through it must not come back.
        for (int start = 0; start < 3; start++) {
            shown += startAppCountingWalkthroughs();
        }
        assertEquals("walkthrough shown not exactly once", 1, shown);
    }
}
