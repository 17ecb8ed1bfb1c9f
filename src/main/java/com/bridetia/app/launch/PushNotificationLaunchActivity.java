package com.bridetia.app.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bridetia.app.NetworkActivity;
import com.bridetia.app.component.ActivityInjector;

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
     * Only finishes. Unlike the other launch activities, it posts no launch event and opens
     * nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        finish();
    }
}
