/*
 * Opens a campaign deep link through DeepLinkLaunchActivity and skips any activities opened before
 * CampaignPromotionActivity. It then checks the campaign's title, text, guest count and hotel list
 * as served by the stub server. Tapping the first hotel must start HotelDetailsActivity with the
 * campaign's id, a campaign flag and a SearchCriteria of 21 days ahead, two nights, two adults and
 * no children. Finally, the banner's criteria icon must open an alert dialog and leave the
 * campaign open.
 */
package com.bridetia.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.hotels.HotelDetailsActivity;
import com.bridetia.app.launch.DeepLinkLaunchActivity;
import com.bridetia.app.promotions.CampaignPromotionActivity;
import com.bridetia.domain.search.SearchCriteria;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A campaign link shows the campaign's banner, header and hotels. */
@RunWith(RobolectricTestRunner.class)
public class CampaignPromotionTest {
    @After
    public void tearDown() {
        // Stops the stub server after each test.
        AppDriver.stopServer();
    }

    @Test
    public void campaignLinkShowsItsHotelsAndKeepsItsCriteria() throws Exception {
        AppDriver.server();
        android.app.Application app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bridetia://promotions/campaigns/spring-city-breaks"));
        link.setClass(app, DeepLinkLaunchActivity.class);
        // The returned launcher is not used; what it opened is read through AppDriver.next.
        AppDriver.start(DeepLinkLaunchActivity.class, link);
        Activity campaign = AppDriver.next();
        // The walk ends at the campaign or at null when nothing else was opened, and a null fails
        // the check below.
        while (campaign != null && !(campaign instanceof CampaignPromotionActivity)) {
            campaign = AppDriver.next();
        }
        assertNotNull("the link opened no campaign", campaign);
        AppDriver.settle(2500);

        String screen = AppDriver.screenText(campaign);
        assertTrue(screen, screen.contains("Spring city breaks"));
        assertTrue(screen, screen.contains("Two nights in London or Paris with 10% off selected hotels."));
        assertTrue(screen, screen.contains("2 adults"));
        ListView list = (ListView) campaign.findViewById(R.id.search_results_list_listview);
        // Exactly four hotels must be listed; the next lines require one of two named hotels on
        // screen and forbid Garrick House.
        assertEquals(screen, 4, list.getAdapter().getCount());
        assertTrue(screen, screen.contains("The Aldwych") || screen.contains("Holland Court"));
        assertFalse(screen, screen.contains("Garrick House"));

        // A hotel opens its details with the campaign's criteria.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        // The click's start is read from the application's shadow.
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(HotelDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("spring-city-breaks", details.getStringExtra("promo_id"));
        assertTrue(details.getBooleanExtra("is_campaign_promotion", false));
        // The date is 21 days from the day the test runs, so the expected value is computed from
        // today as well.
        SearchCriteria criteria = (SearchCriteria) details.getExtras().get("promotion_criteria");
        assertEquals(org.joda.time.LocalDate.now().plusDays(21), criteria.getDate());
        assertEquals(2, criteria.mNights);
        assertEquals(2, criteria.mAdults);
        assertEquals(0, criteria.mChildren);

        // The criteria icon asks before leaving the campaign.
        campaign.findViewById(R.id.campaign_promotion_banner_search_criteria_icon).performClick();
        // getLatestDialog returns the most recently created dialog, which is the one the icon's
        // click opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.campaign_promotion_alert_dialog_title_text),
                shadowOf(dialog).getTitle().toString());
        // The dialog asks first, so the campaign must still be open while it shows.
        assertFalse(campaign.isFinishing());
    }
}
