package com.bridetia.app.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bridetia.app.NetworkActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.payload.AppLaunchEvent;
import com.bridetia.data.settings.AppSettings;

public class PushNotificationLaunchActivity extends NetworkActivity {
    /**
     * Builds a plain intent for this activity with no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PushNotificationLaunchActivity.class);
    }

    @Override protected final void injectMembers(ActivityInjector injector) {
        injector.inject(this);
    }

    /**
     * Sits on top of the notification's task stack: it posts the push launch event and finishes,
     * leaving the action's screens below it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils.post(new AppLaunchEvent(getIntent(), AppSettings.getInstance(context).isFirstLaunch(), LaunchSource.PUSH_NOTIFICATION));
        finish();
    }
}
