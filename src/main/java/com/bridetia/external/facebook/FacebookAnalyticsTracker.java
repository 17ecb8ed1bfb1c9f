/*
 * AnalyticsTracker backed by the Facebook SDK's app events. init() initialises the SDK, activates
 * the app, creates the shared logger and registers a lifecycle callback. logEvent, logPurchase and
 * that pause callback all write through the logger, so init() must run before any of them.
 */
package com.bridetia.external.facebook;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.bridetia.app.lifecycle.ActivityLifecycleAdapter;

import java.math.BigDecimal;
import java.util.Currency;

public final class FacebookAnalyticsTracker implements AnalyticsTracker {
    private final Application application;
    /**
     * Null until init() assigns it. It is package-private and is also read by the inner
     * LifecycleFlusher.
     */
    AppEventsLogger logger;

    public FacebookAnalyticsTracker(final Application application) {
        this.application = application;
    }

    @Override
    public final void init() {
        FacebookSdk.sdkInitialize(application);
        AppEventsLogger.activateApp(application);
        logger = AppEventsLogger.newLogger(application);
        // From this point on, every activity pause in the application triggers a flush.
        application.registerActivityLifecycleCallbacks(new LifecycleFlusher());
    }

    @Override
    public final void setLimitDataUsage(final boolean limitDataUsage) {
        // Passes the flag straight to the SDK and does not touch the logger.
        FacebookSdk.setLimitEventAndDataUsage(application, limitDataUsage);
    }

    @Override
    public final void logEvent(final String name, final Bundle bundle) {
        logger.logEvent(name, bundle);
    }

    @Override
    public final void logPurchase(final BigDecimal total, final Currency value, final Bundle parameters) {
        logger.logPurchase(total, value, parameters);
    }

    /**
     * Flushes pending events whenever an activity is paused
     */
    private final class LifecycleFlusher extends ActivityLifecycleAdapter {
        @Override
        public final void onActivityPaused(final Activity activity) {
            // Pushes any queued events out on each pause, using the logger created in init().
            logger.flush();
        }
    }
}
