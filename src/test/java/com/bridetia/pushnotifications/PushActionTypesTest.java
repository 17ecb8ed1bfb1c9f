/*
 * Checks four push payload shapes, each delivered while the app is in the background. Each must
 * produce one notification whose tap carries the matching action object. The single test reuses
 * one app that PushSteps puts in the background once, then calls tapAction for each push in turn.
 * tapAction never sends the pending intent. It inspects the saved tap intent and the inner intent
 * it forwards, and returns the serialized action for the test to cast and check field by field.
 */
package com.bridetia.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.bridetia.AppDriver;
import com.bridetia.app.launch.LaunchActivity;
import com.bridetia.app.search.HomeActivity;
import com.bridetia.domain.notification2.CampaignPromotionAction;
import com.bridetia.domain.notification2.HomePageAction;
import com.bridetia.domain.notification2.PushNotification;
import com.bridetia.domain.notification2.SearchNotification;
import com.bridetia.domain.notification2.VoucherPromotion;

import java.util.List;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Search, campaign, voucher and home pushes arriving while the app is in the
 * background each show a notification whose tap carries the matching action to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushActionTypesTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void searchCampaignVoucherAndHomePushesShowNotificationsForTheirActions() throws Exception {
        Application app = PushSteps.startAppThenLeaveIt(true);

        // message wraps this JSON under the "message" extra. The first three pushes differ only in
        // their top-level key beside aps, and each cast below shows which action type that key
        // must produce.
        Bundle search = message("{\"aps\":{\"alert\":\"Rooms in Covent Garden\"},"
                + "\"search\":{\"date\":\"2027-03-01\",\"nights\":2,\"area\":12,\"text\":\"Covent Garden\"}}");
        // If the push was mapped to another action type, the cast throws ClassCastException and
        // fails the test.
        SearchNotification searchAction = (SearchNotification) tapAction(app, search, "Rooms in Covent Garden");
        assertEquals("Covent Garden", searchAction.getSearchText());
        assertEquals(Integer.valueOf(12), searchAction.getAreaId());
        // The "2027-03-01" string must parse to a Joda LocalDate equal to 1 March 2027.
        assertEquals(new LocalDate(2027, 3, 1), searchAction.getDate());
        assertEquals(2, searchAction.getNights());

        Bundle campaign = message("{\"aps\":{\"alert\":\"Spring sale\"},\"campaign\":{\"id\":\"spring-sale\"}}");
        CampaignPromotionAction campaignAction = (CampaignPromotionAction) tapAction(app, campaign, "Spring sale");
        assertEquals("spring-sale", campaignAction.getCampaignId());

        Bundle voucher = message("{\"aps\":{\"alert\":\"10% off with SAVE10\"},"
                + "\"promotion\":{\"id\":\"SAVE10\",\"content\":\"10% off your stay\",\"expiryDate\":\"2027-06-30\"}}");
        VoucherPromotion voucherAction = (VoucherPromotion) tapAction(app, voucher, "10% off with SAVE10");
        assertEquals("SAVE10", voucherAction.getCode());
        assertEquals("10% off your stay", voucherAction.getTitle());
        assertEquals(new LocalDate(2027, 6, 30), voucherAction.getExpiryDate());

        // Leanplum's form: the action keys as separate JSON strings, the text under lp_message.
        Bundle home = new Bundle();
        // Here the action key's value is itself a JSON string. The text comes from lp_message, not
        // aps.alert, so this Bundle is built directly instead of through message.
        home.putString("home", "{}");
        home.putString("lp_message", "We have missed you");
        PushNotification homeAction = tapAction(app, home, "We have missed you");
        // Only the type is checked. The failure message prints the action that came back.
        assertTrue(String.valueOf(homeAction), homeAction instanceof HomePageAction);
    }

    /**
     * Puts the whole JSON payload under the single "message" extra, as
     * PushSteps.deliverGcmMessage(app, String) also does.
     */
    private static Bundle message(String json) {
        Bundle extras = new Bundle();
        extras.putString("message", json);
        return extras;
    }

    /**
     * Delivers the push, checks the notification shows its text, and returns the action its tap
     * broadcasts: the pending intent goes to the app's forwarding receiver, which re-sends the
     * wrapped com.bridetia.NOTIFICATION broadcast carrying the action.
     */
    private static PushNotification tapAction(Application app, Bundle extras, String text) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first makes the size check of 1 and the lookup of id 1 refer to this push
        // alone, not to one left from an earlier call.
        manager.cancelAll();
        PushSteps.deliverGcmMessage(app, extras);

        assertEquals(1, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getNotification(1);
        assertNotNull(shown);
        // The notification's body, EXTRA_TEXT, must equal the push's alert or lp_message text.
        assertEquals(text, String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertNotNull(shown.contentIntent);
        // The tap is a broadcast, not an activity start, which is why its saved intent is resolved
        // against broadcast receivers.
        assertTrue(shadowOf(shown.contentIntent).isBroadcastIntent());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        List<ResolveInfo> forwarders = app.getPackageManager().queryBroadcastReceivers(tap, 0);
        assertFalse("no receiver of the app takes the tap " + tap, forwarders.isEmpty());
        // The forwarding receiver's payload is a second Intent, stored as a Parcelable extra under
        // extra_forward_intent. The action travels inside that inner intent.
        Intent forwarded = tap.getParcelableExtra("extra_forward_intent");
        assertNotNull(forwarded);
        assertEquals("com.bridetia.NOTIFICATION", forwarded.getAction());
        // Both hops must match a registered receiver, or a real tap would reach nothing.
        assertFalse("no receiver of the app takes " + forwarded,
                app.getPackageManager().queryBroadcastReceivers(forwarded, 0).isEmpty());
        // The action is read back as a Serializable under extra_action, and the caller casts it to
        // the type it expects.
        PushNotification action = (PushNotification) forwarded.getSerializableExtra("extra_action");
        assertNotNull(action);
        return action;
    }


}
