package com.bridetia.app.booking;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's store listing and remembers that the app has been rated, which hides the prompt.
 */
final class RateAppClickListener implements View.OnClickListener {
    final BookingConfirmationActivity activity;

    RateAppClickListener(BookingConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // No store app: the listing opens in the browser instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        activity.context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putBoolean("pref_app_rated", true).apply();
        activity.setRateAppVisible(false);
    }
}
