/*
 * Process-wide settings backed by the "setting" SharedPreferences file: first-launch detection,
 * currency code, the rated and registered-user flags, and ad tracking. getInstance builds one
 * instance from the first Context passed and returns that instance on every later call. On an
 * AppLaunchEvent delivered through an Otto @Subscribe method, onAppLaunch works out first launch
 * before recording the version code. It then resets an unknown currency to the default and starts
 * an advertising-id fetch. That fetch's AdvertisingIdCallback writes back into this object and
 * posts on eventBus.
 */
package com.bridetia.data.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.VisibleForTesting;

import com.bridetia.R;
import com.bridetia.app.component.ComponentHolder;
import com.bridetia.app.currency.CurrencyFormatter;
import com.bridetia.app.payload.AppLaunchEvent;
import com.squareup.otto.Subscribe;

import java.io.File;

public final class AppSettings {

    private static AppSettings instance;
    /**
     * Static, so the first answer from isFirstLaunch sticks for the rest of the process, even
     * after pref_version_code is written.
     */
    private static Boolean isFirstRun;
    public final Context context;

    public com.bridetia.util.bus.EventBus eventBus;

    /** Use {@link #getInstance} */
    @VisibleForTesting
    private AppSettings(Context context) {
        this.context = context;
    }

    public static AppSettings getInstance(Context context) {
        // Once the instance exists, later Context arguments are ignored.
        if (instance == null) instance = new AppSettings(context);
        return instance;
    }

    public final boolean isFirstLaunch() {
        if (isFirstRun == null) {
            int versionCode = context
                    .getSharedPreferences("setting", 0)
                    .getInt("pref_version_code", -1);
            // Any stored version code means an earlier launch. Without one, a missing .bitmap
            // directory in the cache dir counts as a first run. For example, no version code and
            // no .bitmap directory gives true, while no version code but an existing .bitmap
            // directory gives false.
            if (versionCode != -1) {
                isFirstRun = false;
            } else {
                File bitmapCacheDir = new File(context.getCacheDir(), ".bitmap");
                isFirstRun = !bitmapCacheDir.exists() || !bitmapCacheDir.isDirectory();
            }
        }
        return isFirstRun;
    }

    public final String getCurrencyCode() {
        // Null when never set; onAppLaunch replaces any value that CurrencyFormatter does not
        // recognise with the default.
        return context.getSharedPreferences("setting", 0)
                .getString("pref_currency_code", null);
    }

    public final void setCurrencyCode(String currencyCode) {
        SharedPreferences.Editor editor = context.getSharedPreferences("setting", 0).edit();
        editor.putString("pref_currency_code", currencyCode);
        // apply() writes to disk in the background, while the in-memory preferences update at
        // once.
        editor.apply();
    }

    public final boolean isAppRated() {
        return context.getSharedPreferences("setting", 0)
                .getBoolean("pref_app_rated", false);
    }

    public final void markUsedByRegisteredUser() {
        SharedPreferences.Editor editor = context.getSharedPreferences("setting", 0).edit();
        editor.putBoolean("pref_used_by_registered_user", true);
        editor.apply();
    }

    public final void markLenovoTermsAccepted() {
        SharedPreferences.Editor editor = context.getSharedPreferences("setting", 0).edit();
        editor.putBoolean("pref_lenovo_accepted_terms_and_conditions", true);
        editor.apply();
    }

    public final void setAdTrackingAllowed(boolean allowed) {
        SharedPreferences.Editor editor = context.getSharedPreferences("setting", 0).edit();
        // Only the system half is written here; pref_allow_ad_tracking_user is not written
        // anywhere in this class.
        editor.putBoolean("pref_allow_ad_tracking_system", allowed);
        editor.apply();
    }

    public final boolean isAdTrackingAllowed() {
        // Both flags default to true, so tracking counts as allowed until either one is stored as
        // false.
        return context.getSharedPreferences("setting", 0)
                .getBoolean("pref_allow_ad_tracking_user", true)
                && context.getSharedPreferences("setting", 0)
                .getBoolean("pref_allow_ad_tracking_system", true);
    }

    @Subscribe
    public final void onAppLaunch(AppLaunchEvent event) {
        // This call must come before the version code is written, or a first launch would read the
        // new code and report false.
        isFirstLaunch();

        SharedPreferences.Editor editor = context.getSharedPreferences("setting", 0).edit();
        // The fixed value 39 is written on every launch, so isFirstLaunch in a later process
        // returns false.
        editor.putInt("pref_version_code", 39);
        editor.apply();

        if (!CurrencyFormatter.isKnownCurrency(context, getCurrencyCode())) {
            setCurrencyCode(context.getString(R.string.currency_default));
        }

        // Syncs the system ad-tracking preference with the advertising id settings
        ComponentHolder.component.getExternalEventTracker()
                .fetch(new AdvertisingIdCallback(this));
    }
}
