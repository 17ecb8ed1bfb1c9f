/*
 * Dagger factory that creates a new AnalyticsTracker on each get() from the application and
 * analytics service providers. The EventBus provider is also called during get(), but its result
 * is dropped and the tracker is built without it.
 */
package com.bridetia.external.analytics3;

import android.app.Application;

import com.bridetia.util.bus.EventBus;

import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings("unused")
public final class AnalyticsTrackerFactory implements Factory<AnalyticsTracker>
{
   private final Provider<Application> applicationProvider;
   private final Provider<AnalyticsService> serviceProvider;
   private final Provider<EventBus> callbackProvider;

   @Override
   public final AnalyticsTracker get()
   {
      final Application application = applicationProvider.get();
      final AnalyticsService service = serviceProvider.get();
      // The bus is fetched so its provider runs, yet nothing here registers the tracker, so its
      // @Subscribe methods stay idle until it is registered on a bus.
      callbackProvider.get();
      return new AnalyticsTracker(application, service);
   }

   /**
    * Private, so instances come only from create(); the asserts check the providers only when
    * assertions are enabled.
    */
   private AnalyticsTrackerFactory(Provider<Application> applicationProvider, Provider<AnalyticsService> serviceProvider,
                                   Provider<EventBus> callbackProvider)
   {
      assert applicationProvider != null;
      this.applicationProvider = applicationProvider;
      assert serviceProvider != null;
      this.serviceProvider = serviceProvider;
      assert callbackProvider != null;
      this.callbackProvider = callbackProvider;
   }

   public static Factory<AnalyticsTracker> create(Provider<Application> applicationProvider,
                                                  Provider<AnalyticsService> serviceProvider,
                                                  Provider<EventBus> callbackProvider)
   {
      return new AnalyticsTrackerFactory(applicationProvider, serviceProvider, callbackProvider);
   }
}
