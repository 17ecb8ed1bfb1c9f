/*
 * Drives home, a search and the choice of a hotel. It then reads each marketing library's internal
 * state to see that the events arrived: Leanplum's recorded actions and user attributes,
 * Facebook's per-session event lists, and Adjust's package queue. Facebook and Adjust are read by
 * polling helpers that wait up to about two seconds. Finally, a view intent starts
 * DeepLinkLaunchActivity, and the test waits for an Adjust click package beyond those already
 * seen.
 */
package com.bridetia.analytics;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.ActivityHandler;
import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.launch.DeepLinkLaunchActivity;
import com.leanplum.Leanplum;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bus events reach Leanplum, Facebook app events and Adjust; a deep link reaches Adjust. */
@RunWith(RobolectricTestRunner.class)
public class MarketingTrackersTest {
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** Adjust's queued packages, one a line, once its handler thread has taken at least {@code count}. */
    static String adjustPackages(int count) throws InterruptedException {
        // A null handler is returned as text, so the caller's assertion message shows why nothing
        // matched.
        ActivityHandler handler = Adjust.getDefaultInstance().activityHandler;
        if (handler == null) {
            return "Adjust never started";
        }
        StringBuilder text = new StringBuilder();
        // Polls up to 100 times, 20 ms apart (about two seconds), stopping once the queue holds
        // count packages. If it never does, the current queue is returned and the caller's
        // assertion fails with it.
        for (int i = 0; i < 100 && handler.getPackageQueue().size() < count; i++) {
            Thread.sleep(20);
        }
        for (Map<String, String> pkg : handler.getPackageQueue()) {
            text.append(pkg).append('\n');
        }
        return text.toString();
    }

    /** The events in facebook-core's own queue (AppEventQueue), once it holds {@code name} or after 2 s. */
    static String facebookQueue(String name) throws Exception {
        // Three private fields are reached by reflection: the static collection on AppEventQueue,
        // its map of session states, and each state's accumulated events.
        Field queue = Class.forName("com.facebook.appevents.AppEventQueue").getDeclaredField("appEventCollection");
        Field states = Class.forName("com.facebook.appevents.AppEventCollection").getDeclaredField("stateMap");
        Field events = Class.forName("com.facebook.appevents.SessionEventsState").getDeclaredField("accumulatedEvents");
        queue.setAccessible(true);
        states.setAccessible(true);
        events.setAccessible(true);
        StringBuilder text = new StringBuilder();
        // Each pass waits 20 ms, then rebuilds the text from scratch, so the result is a single
        // snapshot. Up to 100 passes are made.
        for (int i = 0; i < 100 && text.indexOf(name) < 0; i++) {
            Thread.sleep(20);
            text.setLength(0);
            // get(null) reads the collection field as a static field.
            for (Object state : ((Map<?, ?>) states.get(queue.get(null))).values()) {
                // Reads each state's list while holding that state's monitor, so a writer
                // synchronizing on the same object cannot change the list mid-read.
                synchronized (state) {
                    text.append(events.get(state)).append('\n');
                }
            }
        }
        return text.toString();
    }

    @Test
    public void launchSearchAndHotelChoiceReachLeanplumFacebookAndAdjust() throws Exception {
        AppDriver.server();
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        Activity home = UserSteps.launchToHome(app);
        AppDriver.settle(500);

        UserSteps.searchFromHome(home, "London");
        String facebook = facebookQueue("fb_mobile_search");
        // Requires the search event with implicit false and a JSON body whose search string is
        // London, as the queued event prints itself.
        assertTrue(facebook, facebook.matches("(?s).*\"fb_mobile_search\", implicit: false, json: \\{[^}]*\"fb_search_string\":\"London\".*"));
        ListView list = (ListView) home.findViewById(R.id.search_results_list_listview);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        AppDriver.settle(300);

        String leanplum = String.valueOf(Leanplum.getActions());
        assertTrue(leanplum, leanplum.matches("(?s).*track Session \\{Source=[^}]*\\}.*"));
        assertTrue(leanplum, leanplum.contains("state search_results {}"));
        assertTrue(leanplum, leanplum.matches("(?s).*track Search \\{[^}]*Destination=London[^}]*\\}.*"));
        assertTrue(leanplum, leanplum.matches("(?s).*track Select Hotel \\{[^}]*Hotel=[^}]*\\}.*"));
        assertTrue(String.valueOf(Leanplum.getUserAttributes()),
                "London".equals(Leanplum.getUserAttributes().get("Last Search")));

        // Waits for at least two Adjust packages, one for each event token checked below.
        String adjust = adjustPackages(2);
        assertTrue(adjust, adjust.contains("event_token=EVENT_TOKEN_SEARCH"));
        assertTrue(adjust, adjust.contains("event_token=EVENT_TOKEN_SCREEN_VIEWED"));

        // A link tapped while the app runs reaches Adjust as a deep-link click.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bridetia://search/text/paris"));
        link.setClass(app, DeepLinkLaunchActivity.class);
        AppDriver.start(DeepLinkLaunchActivity.class, link);
        // Counts the packages already seen. For example, two packages give two lines, so before is
        // 2 and the wait asks for 3.
        int before = adjust.split("\n").length;
        String afterLink = adjustPackages(before + 1);
        // The new package must be a click whose line carries the deeplink parameter with the same
        // link the intent opened.
        assertTrue(afterLink, afterLink.matches("(?s).*kind=click, [^\n]*deeplink=bridetia://search/text/paris.*"));
    }
}
