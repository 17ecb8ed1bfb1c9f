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

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 2 of issue 15: the bus events reach Leanplum, Facebook app events and Adjust; a deep link reaches Adjust. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingAppEventsLogger.class, instrumentedPackages = "com.facebook.appevents")
public class MarketingTrackersTest {
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** Adjust's queued packages, one a line, once its handler thread has taken at least {@code count}. */
    static String adjustPackages(int count) throws InterruptedException {
        ActivityHandler handler = Adjust.getDefaultInstance().activityHandler;
        if (handler == null) {
            return "Adjust never started";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 100 && handler.getPackageQueue().size() < count; i++) {
            Thread.sleep(20);
        }
        for (Map<String, String> pkg : handler.getPackageQueue()) {
            text.append(pkg).append('\n');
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

        String facebook = RecordingAppEventsLogger.events();
        assertTrue(facebook, facebook.contains("fb_mobile_activate_app "));
        assertTrue(facebook, facebook.matches("(?s).*fb_mobile_search [^\n]*fb_search_string=London.*"));

        String adjust = adjustPackages(2);
        assertTrue(adjust, adjust.contains("event_token=EVENT_TOKEN_SEARCH"));
        assertTrue(adjust, adjust.contains("event_token=EVENT_TOKEN_SCREEN_VIEWED"));

        // A link tapped while the app runs reaches Adjust as a deep-link click.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bridetia://search/text/paris"));
        link.setClass(app, DeepLinkLaunchActivity.class);
        AppDriver.start(DeepLinkLaunchActivity.class, link);
        int before = adjust.split("\n").length;
        String afterLink = adjustPackages(before + 1);
        assertTrue(afterLink, afterLink.matches("(?s).*kind=click, [^\n]*deeplink=bridetia://search/text/paris.*"));
    }
}
