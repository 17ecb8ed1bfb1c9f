package com.bridetia.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetia.AppDriver;
import com.bridetia.UserSteps;
import com.bridetia.R;
import com.bridetia.app.hotels.HotelDetailsActivity;
import com.bridetia.app.launch.DeepLinkLaunchActivity;
import com.bridetia.app.search.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each deep-link form the app knows opens its screen with the criteria the link carries; an
 * unknown link opens Home. (The text-search form has its own test, DeepLinkSearchTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkFormsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** Opens the link as the system would and returns the screens the app started, in order. */
    private List<Intent> follow(String uri) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // forget what earlier links opened
        }
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        link.setClass(app, DeepLinkLaunchActivity.class);
        Activity launch = AppDriver.start(DeepLinkLaunchActivity.class, link);
        assertTrue(uri, launch.isFinishing());
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(0, next); // the last started comes out first
        }
        return started;
    }

    private static String target(Intent intent) {
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Asserts the link opened Home alone, with no search in it, and returns Home shown. */
    private Activity assertPlainHome(String uri) {
        List<Intent> started = follow(uri);
        assertEquals(uri + " → " + started, 1, started.size());
        assertEquals(uri, HomeActivity.class.getName(), target(started.get(0)));
        Activity home = AppDriver.start(HomeActivity.class, started.get(0));
        AppDriver.settle(500);
        assertTrue(uri, ((TextView) home.findViewById(R.id.action_bar_search_edittext_search)).getText().length() == 0);
        assertTrue(uri, !home.findViewById(R.id.search_results_list_listview).isShown());
        return home;
    }

    @Test
    public void eachLinkFormOpensItsScreenWithTheLinkCriteria() throws Exception {
        AppDriver.server();
        UserSteps.onboardingSeen(app);
        LocalDate today = LocalDate.now();

        // Web hotel-reservations link: hotel details alone, today for 2 nights.
        List<Intent> started = follow("https://www.bridetia.com/uk/hotel-reservations/1002_garrick-house");
        assertEquals(started.toString(), 1, started.size());
        assertEquals(HotelDetailsActivity.class.getName(), target(started.get(0)));
        Activity hotel = AppDriver.start(HotelDetailsActivity.class, started.get(0));
        AppDriver.settle(1500);
        String screen = AppDriver.screenText(hotel);
        assertTrue(screen, screen.contains("Garrick House"));
        assertTrue(screen, screen.contains("2 nights"));

        // Web keyword link: Home running the keyword search (keyword 1 = London), today for 2 nights.
        started = follow("http://www.bridetia.com/uk/k1_london-hotels.aspx");
        assertEquals(started.toString(), 1, started.size());
        assertEquals(HomeActivity.class.getName(), target(started.get(0)));
        Activity home = AppDriver.start(HomeActivity.class, started.get(0));
        AppDriver.settle(2500);
        screen = AppDriver.screenText(home);
        assertEquals("london", ((TextView) home.findViewById(R.id.action_bar_search_edittext_search)).getText().toString());
        ListView list = (ListView) home.findViewById(R.id.search_results_list_listview);
        assertTrue(screen, list.isShown());
        assertTrue(screen, list.getAdapter().getCount() >= 9);
        assertTrue(screen, screen.contains("2 nights"));
        assertEquals(String.valueOf(today.getDayOfMonth()),
                ((TextView) home.findViewById(R.id.search_criteria_icon_textview_date)).getText().toString());

        // Home links, under both schemes.
        assertPlainHome("bridetia://home");
        assertPlainHome(app.getString(R.string.facebook_deep_link_scheme) + "://home");

        // Campaign link: the id is kept and Home opens that campaign.
        started = follow("bridetia://promotions/campaigns/spring-city-breaks");
        assertEquals(started.toString(), 1, started.size());
        assertEquals(HomeActivity.class.getName(), target(started.get(0)));
        assertEquals("spring-city-breaks", app.getSharedPreferences("campaign_promotion", Context.MODE_PRIVATE)
                .getString("pref_campaign_promotion_id", null));
        home = AppDriver.start(HomeActivity.class, started.get(0));
        AppDriver.settle(500);
        Activity campaign = AppDriver.next();
        assertTrue("Home opened no campaign", campaign != null);
        AppDriver.settle(1500);
        screen = AppDriver.screenText(campaign);
        assertTrue(screen, screen.contains("Spring city breaks"));

        // Hotel link with date and nights: Home with hotel details over it, for that stay.
        LocalDate arrival = today.plusDays(12);
        started = follow("bridetia://hotel/1001?date=" + arrival + "&nights=3");
        assertEquals(started.toString(), 2, started.size());
        assertEquals(HomeActivity.class.getName(), target(started.get(0)));
        assertEquals(HotelDetailsActivity.class.getName(), target(started.get(1)));
        hotel = AppDriver.start(HotelDetailsActivity.class, started.get(1));
        AppDriver.settle(1500);
        screen = AppDriver.screenText(hotel);
        assertTrue(screen, screen.contains("The Aldwych"));
        assertTrue(screen, screen.contains("3 nights"));

        // Unknown links: Home.
        assertPlainHome("bridetia://somewhere/else");
        assertPlainHome("https://www.bridetia.com/about-us");
        assertNull(app.getSharedPreferences("campaign_promotion", Context.MODE_PRIVATE)
                .getString("pref_campaign_promotion_id", null));
    }
}
