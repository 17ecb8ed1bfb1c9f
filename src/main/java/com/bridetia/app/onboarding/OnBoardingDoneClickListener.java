/*
 * Completes onboarding when the done button is tapped. The push-consent checkbox state is saved
 * through OnBoardingActivity, and two flags in the private "setting" preferences mark onboarding
 * and the consent prompt as shown. The activity then finishes with RESULT_OK.
 */
package com.bridetia.app.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.bridetia.data.settings.AppSettings;

final class OnBoardingDoneClickListener implements View.OnClickListener {
    final OnBoardingActivity activity;

    OnBoardingDoneClickListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        OnBoardingActivity.savePushConsent(this.activity, this.activity.pushConsentCheckBox.isChecked());
        // Each flag uses its own editor on the same file. apply updates the in-memory values at
        // once and writes to disk in the background.
        SharedPreferences.Editor edit = AppSettings.getInstance(this.activity.context).context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        edit.putBoolean("pref_shown_on_boarding", true);
        edit.apply();
        SharedPreferences.Editor edit2 = AppSettings.getInstance(this.activity.context).context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
        edit2.putBoolean("pref_shown_push_notification_consent", true);
        edit2.apply();
        this.activity.setResult(Activity.RESULT_OK, null);
        this.activity.finish();
    }
}
