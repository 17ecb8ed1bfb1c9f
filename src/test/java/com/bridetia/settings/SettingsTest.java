package com.bridetia.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.Switch;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.app.launch.LaunchActivity;
import com.bridetia.app.settings.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings, opened from Home's drawer: the picked currency and the ad-tracking switch are kept. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void pickedCurrencyAndAdTrackingSwitchAreSaved() throws Exception {
        AppDriver.server();
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences setting = app.getSharedPreferences("setting", Context.MODE_PRIVATE);
        setting.edit().putBoolean("pref_shown_on_boarding", true)
                .putBoolean("pref_shown_push_notification_consent", true).commit();

        AppDriver.start(LaunchActivity.class, new Intent(app, LaunchActivity.class));
        Activity home = AppDriver.next();
        AppDriver.settle(1000);
        home.findViewById(R.id.navigation_viewgroup_settings).performClick();
        AppDriver.settle(300);
        Activity settings = AppDriver.next();
        assertTrue("settings opened: " + settings, settings instanceof SettingsActivity);
        AppDriver.settle(1000);

        String before = setting.getString("pref_currency_code", null);
        settings.findViewById(R.id.settings_viewgroup_currency).performClick();
        AppDriver.settle(200);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(picker);
        assertTrue(picker.isShowing());
        ListView list = picker.getListView();
        int pick = -1;
        String pickedCode = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String code = ((com.bridetia.app.currency.Currencies.Currency) list.getAdapter().getItem(i)).code;
            if (!code.equals(before)) {
                pick = i;
                pickedCode = code;
                break;
            }
        }
        assertTrue("a currency other than " + before + " to pick", pick >= 0);
        list.performItemClick(list.getAdapter().getView(pick, null, list), pick, pick);
        AppDriver.settle(200);

        assertEquals(pickedCode, setting.getString("pref_currency_code", null));
        assertTrue(AppDriver.screenText(settings).contains(pickedCode));

        Switch adTracking = (Switch) settings.findViewById(R.id.settings_switch_allow_ad_tracking);
        assertTrue(adTracking.isChecked());
        adTracking.performClick();
        AppDriver.settle(200);
        assertFalse(setting.getBoolean("pref_allow_ad_tracking_user", true));
    }
}
