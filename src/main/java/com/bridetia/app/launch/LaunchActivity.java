/*
 * Launcher entry that records an organic launch and hands straight over to the home screen. It
 * posts a launch event carrying the intent and the first-launch flag, starts home from the
 * application context, then finishes so that this screen is not left on the back stack.
 */
package com.bridetia.app.launch;

import android.os.Bundle;

import com.bridetia.app.NetworkActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.payload.AppLaunchEvent;
import com.bridetia.app.search.HomeActivity;
import com.bridetia.data.settings.AppSettings;

/**
 * Launcher Activity uses to redirect to the home screen when the app is launched.
 */
public class LaunchActivity extends NetworkActivity {

    @Override protected final void injectMembers(ActivityInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utils.post(new AppLaunchEvent(getIntent(), AppSettings.getInstance(context).isFirstLaunch(), LaunchSource.ORGANIC));
        startActivity(HomeActivity.createIntent(getApplicationContext()));
        finish();
    }
}
