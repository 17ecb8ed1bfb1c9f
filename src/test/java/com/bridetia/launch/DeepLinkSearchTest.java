/*
 * Sends a text-search deep link for london, with an arrival ten days from today and two nights, to
 * DeepLinkLaunchActivity through AppDriver. It checks that the launcher finishes and that the next
 * activity is HomeActivity. After settling, it reads Home's search box, results list and criteria
 * icons to confirm the link's query, nights and date were applied.
 */
package com.bridetia.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetia.AppDriver;
import com.bridetia.UserSteps;
import com.bridetia.R;
import com.bridetia.app.launch.DeepLinkLaunchActivity;
import com.bridetia.app.search.HomeActivity;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A text-search deep link opens Home running that search with the link's date and nights. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkSearchTest {

    @After
    public void tearDown() {
        // Stops the server that the test's first line started, so each test begins with its own
        // server.
        AppDriver.stopServer();
    }

    @Test
    public void textSearchLinkOpensHomeWithThatSearch() throws Exception {
        AppDriver.server();
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);

        // A date relative to today stays in the future on any run; LocalDate's toString puts it in
        // the query in ISO yyyy-MM-dd form.
        LocalDate arrival = LocalDate.now().plusDays(10);
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("bridetia://search/text/london?date=" + arrival + "&nights=2"));
        // Setting the class makes the intent explicit, so it reaches DeepLinkLaunchActivity
        // directly instead of being resolved from the URI.
        link.setClass(app, DeepLinkLaunchActivity.class);
        Activity launch = AppDriver.start(DeepLinkLaunchActivity.class, link);
        assertTrue(launch.isFinishing());

        Activity home = AppDriver.next();
        assertNotNull("the link opened nothing", home);
        assertEquals(HomeActivity.class, home.getClass());
        AppDriver.settle(2500);

        String screen = AppDriver.screenText(home);
        assertEquals("london", ((TextView) home.findViewById(R.id.action_bar_search_edittext_search)).getText().toString());
        ListView list = (ListView) home.findViewById(R.id.search_results_list_listview);
        assertTrue(screen, list.isShown());
        // The screen text is the failure message, so a failed count shows what Home displayed.
        assertTrue(screen, list.getAdapter().getCount() >= 9);
        assertTrue(screen, screen.contains("2 nights"));
        // The date icon holds only the day of the month; an arrival on the 7th reads "7".
        assertEquals(String.valueOf(arrival.getDayOfMonth()),
                ((TextView) home.findViewById(R.id.search_criteria_icon_textview_date)).getText().toString());
    }
}
