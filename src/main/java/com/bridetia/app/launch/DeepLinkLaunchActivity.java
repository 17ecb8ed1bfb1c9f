/*
 * Trampoline for incoming links: it resolves the intent's data URI to a DeepLink through the
 * injected parser, opens it, tracks the intent, posts a deep-link launch event and finishes
 * without showing anything.
 */
package com.bridetia.app.launch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bridetia.app.NetworkActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.launch.deeplink.DeepLinkParser;
import com.bridetia.app.payload.AppLaunchEvent;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.external.tracking.AnalyticsTracker;

public class DeepLinkLaunchActivity extends NetworkActivity {

    AnalyticsTracker appLinkTracker;
    DeepLinkParser deepLinkParser;

    @Override protected final void injectMembers(ActivityInjector injector) {
        injector.inject(this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        if ( intent == null ) {
            throw new NullPointerException();
        }

        final Uri data = intent.getData();
        // Without a data URI nothing is opened or tracked, but the launch event is still posted
        // and the activity still finishes.
        if ( data != null ) {
            // The link is opened before tracking. An unrecognised URI still opens home, because
            // the parser falls back to the home link.
            deepLinkParser.parse(data).open(DeepLinkLaunchActivity.this);
            appLinkTracker.trackDeepLink(intent);
        }

        utils.post(new AppLaunchEvent(getIntent(), AppSettings.getInstance(context).isFirstLaunch(), LaunchSource.DEEP_LINK));

        finish();
    }
}
