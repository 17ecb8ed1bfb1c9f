/*
 * Settings screen for the display currency and ad tracking. onCreate wires the currency row to a
 * CurrencyPickerDialog and the ad-tracking switch to its listener. The package-private fields let
 * those listener classes in this package update views and state. Each onResume hides the content
 * and starts an advertising-ID fetch; its callback decides whether the ad-tracking row is shown
 * and then reveals the content again.
 */
package com.bridetia.app.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.currency.CurrencyFormatter;
import com.bridetia.app.currency.CurrencyPickerDialog;
import com.bridetia.app.currency.Currencies;
import com.bridetia.app.navigation.NavigationItem;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.external.analytics.AdvertisingIdFetcher;

/**
 * General user settings.
 */
public class SettingsActivity extends NetworkActivity {

    private View contentView;
    private Currencies currencies;
    CurrencyPickerDialog currencyPicker;
    TextView currencyCodeView;
    String currencyCode;
    View adTrackingView;
    AdvertisingIdFetcher adIdFetcher;

    private CurrencyPickerDialog.CurrencySelectListener currencyListener = new CurrencySelectionListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This uses the injected context field, so member injection must already have run when
        // onCreate starts.
        currencies = CurrencyFormatter.loadCurrencies(context);

        setContentView(R.layout.settings);
        setActionBarTitle(getString(R.string.settings_title));

        setupDrawer(NavigationItem.SETTINGS);

        contentView = findViewById(R.id.settings_viewgroup_content);

        currencyCode = AppSettings.getInstance(context).getCurrencyCode();
        currencyPicker = new CurrencyPickerDialog(SettingsActivity.this, currencies, currencyListener);

        currencyCodeView = (TextView) findViewById(R.id.settings_textview_currency_code);
        findViewById(R.id.settings_viewgroup_currency).setOnClickListener(new CurrencyDialogClickListener(this));
        currencyCodeView.setText(currencyCode);

        adTrackingView = findViewById(R.id.settings_viewgroup_allow_ad_tracking);
        Switch adTrackingSwitch = (Switch) findViewById(R.id.settings_switch_allow_ad_tracking);
        // The checked state is set before the listener is attached, so restoring the saved value
        // does not fire AdTrackingSwitchListener and rewrite the preference.
        adTrackingSwitch.setChecked(AppSettings.getInstance(context).isAdTrackingAllowed());
        adTrackingSwitch.setOnCheckedChangeListener(new AdTrackingSwitchListener(this));
    }

    @Override
    public final void injectMembers(ActivityInjector injector) {
        injector.inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        setContentVisible(false);
        adIdFetcher.fetch(new AdvertisingIdCallback(this));
    }

    final void setContentVisible(boolean contentVisible) {
        // INVISIBLE rather than GONE keeps the content's layout space while the advertising-ID
        // fetch is pending.
        contentView.setVisibility(contentVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();

        utils.post(new ScreenStartEvent("settings"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps the picker dialog from staying open while the screen is paused.
        currencyPicker.dialog.dismiss();
    }
}
