/*
 * Persists the user's ad-tracking switch choice and announces it on the event bus when it changes
 * the effective setting.
 */
package com.bridetia.app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.bridetia.app.payload.AdTrackingChangedEvent;
import com.bridetia.data.settings.AppSettings;

final class AdTrackingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    AdTrackingSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The value is read before and after the write, so an AdTrackingChangedEvent is posted
        // only when isAdTrackingAllowed's result actually differs. A toggle that leaves the result
        // the same posts nothing.
        boolean wasAllowed = AppSettings.getInstance(activity.context).isAdTrackingAllowed();
        SharedPreferences.Editor editor = AppSettings.getInstance(activity.context).context.getSharedPreferences(
                "setting", Context.MODE_PRIVATE).edit();
        editor.putBoolean("pref_allow_ad_tracking_user", isChecked);
        editor.apply();

        boolean nowAllowed = AppSettings.getInstance(activity.context).isAdTrackingAllowed();
        if (nowAllowed != wasAllowed) {
            activity.utils.post(new AdTrackingChangedEvent(nowAllowed));
        }
    }
}
