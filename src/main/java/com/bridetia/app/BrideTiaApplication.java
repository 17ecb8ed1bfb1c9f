/*
 * Starts the app process. attachBaseContext installs MultiDex, then onCreate initialises
 * Joda-Time, builds the Dagger application component and publishes it through the static
 * ComponentHolder so activities can inject themselves. It then logs the device ID and sets default
 * HTTP headers. Two modules are built from the application itself and from string resources, and
 * every other module left null on the builder gets a default instance. The static helpers wire
 * analytics and Facebook tracking to the event bus, schedule the provider install task and
 * register the activity lifecycle counter at most once.
 */
package com.bridetia.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;

import com.google.api.client.http.HttpHeaders;
import com.bridetia.R;
import com.bridetia.app.component.DaggerApplicationComponent;
import com.bridetia.app.component.ComponentHolder;
import com.bridetia.app.payload.EventBusModule;
import com.bridetia.app.promotions.PromotionsModule;
import com.bridetia.app.rooms.RoomsModule;
import com.bridetia.app.security.ProviderInstallTask;
import com.bridetia.app.security.ProviderUpdater;
import com.bridetia.data.ContextModule;
import com.bridetia.data.DataModule;
import com.bridetia.data.config.AppFeatures;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.NetworkConfig;
import com.bridetia.external.analytics3.AnalyticsTracker;
import com.bridetia.external.analytics3.AnalyticsModule;
import com.bridetia.external.analytics3.AnalyticsService;
import com.bridetia.external.crashreporting.CrashReportingModule;
import com.bridetia.external.facebook.FacebookEventTracker;
import com.bridetia.external.facebook.FacebookModule;
import com.bridetia.external.pushnotification.PushModule;
import com.bridetia.external.tracking.ExternalModule;
import com.bridetia.util.ActivityTracker;
import com.bridetia.util.DeviceIdProvider;
import com.bridetia.util.ExecutorModule;
import com.bridetia.util.bus.EventBus;
import com.leanplum.LeanplumResources;
import net.danlew.android.joda.JodaTimeAndroid;

/**
 * Main {@link Application} used by Android OS to launch the app process.
 *
 */
public class BrideTiaApplication extends Application {

    /**
     * Joda-Time is initialised before the component is built. The component is stored in
     * ComponentHolder before inject(this) runs and before any activity's onCreate reads it.
     */
    @Override public void onCreate() {
        super.onCreate();

        //Set up joda time
        JodaTimeAndroid.init(this);
        //Build the Dagger component; modules that are not set fall back to their defaults
        final DaggerApplicationComponent.Builder builder = DaggerApplicationComponent.builder();
        // The application and network modules must be supplied explicitly; for these two, the null
        // checks below throw IllegalStateException instead of substituting a default.
        builder.applicationModule = dagger.internal.Preconditions.checkNotNull(new AppModule(this));
        // NetworkConfig takes two service base URLs from string resources.
        builder.networkModule = dagger.internal.Preconditions.checkNotNull(new NetworkConfig(getString(R.string.lr_service_url), getString(R.string.tokenisation_service_url)));
        if (builder.analyticsModule == null) {
            builder.analyticsModule = new CrashReportingModule();
        }
        if (builder.applicationModule == null) {
            throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
        }
        if (builder.bookingModule == null) {
            builder.bookingModule = new DataModule();
        }
        if (builder.roomsModule == null) {
            builder.roomsModule = new RoomsModule();
        }
        if (builder.externalFeedModule == null) {
            builder.externalFeedModule = new AnalyticsModule();
        }
        if (builder.uiModule == null) {
            builder.uiModule = new EventBusModule();
        }
        if (builder.cacheModule == null) {
            builder.cacheModule = new FacebookModule();
        }
        if (builder.pushModule == null) {
            builder.pushModule = new PushModule();
        }
        if (builder.networkModule == null) {
            throw new IllegalStateException(NetworkConfig.class.getCanonicalName() + " must be set");
        }
        if (builder.utilModule == null) {
            builder.utilModule = new ExecutorModule();
        }
        if (builder.configModule == null) {
            builder.configModule = new com.bridetia.app.component.AppModule();
        }
        if (builder.dataModule == null) {
            builder.dataModule = new ContextModule();
        }
        if (builder.promotionModule == null) {
            builder.promotionModule = new PromotionsModule();
        }
        if (builder.searchModule == null) {
            builder.searchModule = new ExternalModule();
        }
        if (builder.notificationModule == null) {
            builder.notificationModule = new com.bridetia.external.analytics2.AnalyticsModule();
        }
        (ComponentHolder.component = new DaggerApplicationComponent(builder, (byte) 0)).inject(this);
        // Logged at debug level through Timber, so nothing appears unless a Timber tree is
        // planted.
        timber.log.Timber.d("Device ID: %s", DeviceIdProvider.getDeviceId(this));
        //Configure network requests
        final HttpHeaders headers = new HttpHeaders();
        // These headers become the HTTP client defaults: an API key from resources and the channel
        // ID that AppFeatures reports for this context.
        headers.put("API-Key", getString(R.string.lr_api_key));
        headers.put("TLRG-ChannelID", AppFeatures.getChannelId(this));
        HttpClientProvider.setDefaultHeaders(headers);
    }

    /**
     * Initialises the analytics service with the event bus and registers the listener on the bus.
     *
     * @param loader The analytics service to initialise.
     * @param tracker Listener registered on the event bus.
     * @param utils Event bus registry
     */
    protected static void bindLoader(AnalyticsService loader, AnalyticsTracker tracker,
                                     EventBus utils) {
        loader.initialise(utils);
        utils.register(tracker);
    }

    /**
     * Initialises the Facebook session and registers the Facebook event tracker on the event bus.
     */
    protected static void bindSession(com.bridetia.external.facebook.AnalyticsTracker session,
                                      FacebookEventTracker facebook,
                                      EventBus utils) {
        session.init();
        utils.register(facebook);
    }

    /**
     * Runs the provider install task on the main thread after three seconds.
     */
    protected static void runDelayed(ProviderUpdater updater) {
        // The task runs on the main looper's thread after 3000 ms, whichever thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(new ProviderInstallTask(updater), 3000L);
    }

    static void registerLifecycleCallbacks(ActivityTracker activityTracker) {
        // The counter is created and registered with the application only on the first call, so a
        // second call registers nothing.
        if (activityTracker.counter == null) {
            activityTracker.counter = activityTracker.new ActivityCounter();
            activityTracker.application.registerActivityLifecycleCallbacks(
                    activityTracker.counter);
        }
    }

    @Override protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached and before onCreate runs, so classes
        // from secondary dex files can load during startup.
        MultiDex.install(this);
    }

    @Override
    public Resources getResources() {
        // A new wrapper is created on every call around whatever the superclass returns.
        return new LeanplumResources(super.getResources());
    }

}
