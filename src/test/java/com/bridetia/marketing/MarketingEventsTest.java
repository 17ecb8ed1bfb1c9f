/*
 * Launches the app to Home, searches for London, and then flattens every event the stub server
 * received into text. The test checks that an App Launch event and a search event were among them.
 */
package com.bridetia.marketing;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.stubserver.StubServer;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The marketing events the app's handlers build for launch and search are posted to the server. */
@RunWith(RobolectricTestRunner.class)
public class MarketingEventsTest {
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /**
     * Writes one line per event as eventAction|eventName|whole map, for example
     * "Search|search|{...}". The full text also serves as the assertion message.
     */
    static String events(StubServer server) {
        StringBuilder text = new StringBuilder();
        for (Map<String, Object> event : server.events()) {
            text.append(event.get("eventAction")).append('|').append(event.get("eventName")).append('|')
                    .append(event).append('\n');
        }
        return text.toString();
    }

    @Test
    public void launchAndSearchArePostedAsMarketingEvents() throws Exception {
        StubServer server = AppDriver.server();
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        Activity home = UserSteps.launchToHome(app);
        AppDriver.settle(500);

        UserSteps.searchFromHome(home, "London");

        String events = events(server);
        // The trailing bar makes the event name match whole, so a longer name that begins with App
        // Launch does not count.
        assertTrue(events, events.contains("App Launch|App Launch|"));
        assertTrue(events, events.contains("Search|search|"));
    }
}
