/*
 * Opens Settings from Home's drawer, picks NZD in the currency dialog, and checks that it is
 * stored under "pref_currency_code" and shown on the settings screen. It then goes back to Home
 * and searches for London. The result screen must hold at least one price in NZD and no pound or
 * dollar sign, so the stored choice has to carry from settings through to how the search results
 * are shown.
 */
package com.bridetia.currency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListView;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.currency.Currencies;
import com.bridetia.app.settings.SettingsActivity;

import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A currency picked in settings is the one a search's result prices are then shown in. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyPricesTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void pickedCurrencyIsUsedForSearchResultPrices() throws Exception {
        AppDriver.server();
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        Activity home = UserSteps.launchToHome(app);
        AppDriver.settle(1000);

        Activity settings = UserSteps.fromDrawer(home, R.id.navigation_viewgroup_settings);
        assertTrue("settings opened: " + settings, settings instanceof SettingsActivity);
        AppDriver.settle(1000);

        // Pick the New Zealand dollar, a currency the device's locale does not default to.
        settings.findViewById(R.id.settings_viewgroup_currency).performClick();
        AppDriver.settle(200);
        // Robolectric records the latest shown alert, so the click and settle above must come
        // before this fetch.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = picker.getListView();
        int nzd = -1;
        // Every item is scanned by its code rather than taken from a fixed position, so the
        // currency order doesn't matter; if NZD appeared twice, the last index would win.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("NZD".equals(((Currencies.Currency) list.getAdapter().getItem(i)).code)) {
                nzd = i;
            }
        }
        assertTrue("NZD offered", nzd >= 0);
        // performItemClick needs a view, so the adapter builds one for that position here, with no
        // recycled view.
        list.performItemClick(list.getAdapter().getView(nzd, null, list), nzd, nzd);
        AppDriver.settle(200);
        assertEquals("NZD", app.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .getString("pref_currency_code", null));
        assertTrue(AppDriver.screenText(settings).contains("NZD"));
        // Back closes settings, and the search then runs on the Home activity kept from the
        // launch.
        settings.onBackPressed();
        AppDriver.settle(300);

        UserSteps.searchFromHome(home, "London");

        ListView results = (ListView) home.findViewById(R.id.search_results_list_listview);
        assertTrue("results list shown", results.isShown());
        String screen = AppDriver.screenText(home);
        // Each hotel's price is shown as the amount beside its currency code.
        assertTrue("prices in NZD: " + screen, Pattern.compile("\nNZD\n[0-9,]+\\.[0-9]{2}\n").matcher(screen).find());
        assertFalse("no pound prices: " + screen, screen.contains("£"));
        // contains("$") would also catch a symbol such as "NZ$", so the amounts must be shown
        // beside the code, not with a symbol.
        assertFalse("no dollar prices: " + screen, screen.contains("$"));
    }
}
