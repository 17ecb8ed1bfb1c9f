package com.bridetia.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.booking.contact.ContactDetailsActivity;
import com.bridetia.app.hotels.HotelDetailsActivity;
import com.bridetia.app.launch.LaunchActivity;
import com.bridetia.app.launch.PushNotificationLaunchActivity;
import com.bridetia.app.rooms.RoomsListActivity;
import com.bridetia.app.search.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A push arriving while the app is in front shows no notification and is announced
 * in the app (a voucher appears on Home); during the booking flow, a push's tap brings the
 * booking screen back and asks before leaving it for the push's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PushInForegroundTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void pushInFrontIsAnnouncedAndBookingFlowAsksBeforeLeaving() throws Exception {
        AppDriver.server();
        Application app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putString("pref_currency_code", app.getString(R.string.currency_default)).commit();
        app.getSharedPreferences("gcm", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_push_notification_consent", true).commit();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // The app's start, Home in front.
        ActivityController<LaunchActivity> launch =
                Robolectric.buildActivity(LaunchActivity.class, new Intent(app, LaunchActivity.class)).setup();
        AppDriver.settle(300);
        launch.pause().stop().destroy();
        ActivityController<HomeActivity> home = open(app, HomeActivity.class, shadowOf(app).getNextStartedActivity());
        AppDriver.settle(1000);

        // A voucher push while Home is in front: no notification, the voucher is shown on Home.
        PushSteps.deliverGcmMessage(app, "{\"aps\":{\"alert\":\"10% off spring stays\"},\"promotion\":{\"id\":\"SPRING10\","
                + "\"content\":\"10% off spring stays\",\"expiryDate\":\"" + LocalDate.now().plusDays(30) + "\"}}");
        assertEquals(0, shadowOf(manager).size());
        String screen = AppDriver.screenText(home.get());
        assertTrue(screen, screen.contains("10% off spring stays"));

        // Into the booking flow: a hotel, its rooms, a room in the basket, the contact details.
        LocalDate monday = LocalDate.now().plusWeeks(2).withDayOfWeek(DateTimeConstants.MONDAY);
        home.pause().stop();
        ActivityController<HotelDetailsActivity> details =
                open(app, HotelDetailsActivity.class, HotelDetailsActivity.createIntent(app, 1001, monday, 2));
        AppDriver.settle(1500);
        details.get().findViewById(R.id.hotel_details_button_choose_room).performClick();
        details.pause().stop();
        ActivityController<RoomsListActivity> rooms =
                open(app, RoomsListActivity.class, shadowOf(app).getNextStartedActivity());
        AppDriver.settle(1500);
        rooms.get().findViewById(R.id.room_item_viewgroup_add_room).performClick();
        AppDriver.settle(500);
        rooms.get().findViewById(R.id.basket_sticky_bar_viewgroup_booking).performClick();
        rooms.pause().stop();
        ActivityController<ContactDetailsActivity> contact =
                open(app, ContactDetailsActivity.class, shadowOf(app).getNextStartedActivity());
        AppDriver.settle(1500);

        // The user steps out of the app; a hotel push arrives and its notification is tapped.
        contact.pause().stop();
        PushSteps.deliverGcmMessage(app, "{\"aps\":{\"alert\":\"Garrick House has rooms\"},\"hotel\":{\"id\":1002,\"nights\":1}}");
        Notification shown = shadowOf(manager).getNotification(1);
        assertNotNull("notification shown", shown);
        shown.contentIntent.send();
        AppDriver.settle(300);

        // The booking screen takes the tap: it comes back, and asks before leaving the booking.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened nothing", back);
        assertEquals(ContactDetailsActivity.class.getName(), back.getComponent().getClassName());
        assertNull("the push's screens opened without asking", shadowOf(app).getNextStartedActivity());
        contact.restart();
        contact.newIntent(back).resume();
        AppDriver.settle(200);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no question asked", ask);
        assertTrue(ask.isShowing());
        assertEquals("Cancel booking?", String.valueOf(shadowOf(ask).getTitle()));
        assertEquals("Cancel booking", String.valueOf(ask.getButton(AlertDialog.BUTTON_NEGATIVE).getText()));

        // Cancelling the booking opens the push's hotel over Home.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.settle(300);
        List<Intent> started = new ArrayList<>();
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            started.add(0, i);
        }
        assertEquals(String.valueOf(started), 3, started.size());
        assertEquals(HomeActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(HotelDetailsActivity.class.getName(), started.get(1).getComponent().getClassName());
        assertEquals(1002, started.get(1).getIntExtra("extra_hotel_id", 0));
        assertEquals(PushNotificationLaunchActivity.class.getName(), started.get(2).getComponent().getClassName());
    }

    /** The activity the app asked for, created and in front. */
    private static <T extends Activity> ActivityController<T> open(Application app, Class<T> type, Intent intent) {
        assertNotNull("nothing opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        AppDriver.settle(300);
        return controller;
    }

}
