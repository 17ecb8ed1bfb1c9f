/*
 * Dagger factory that builds a new LeanplumAnalyticsService on each get() from four providers:
 * application, analytics config, account preferences and GCM preferences. Building the service
 * does no Leanplum setup; that happens only when initialise() is called on it.
 */
package com.bridetia.external.analytics3;

import android.app.Application;

import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.external.pushnotification.GcmPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings("unused")
public final class LeanplumAnalyticsServiceFactory implements Factory<LeanplumAnalyticsService>
{
   private final Provider<Application> applicationProvider;
   private final Provider<AnalyticsConfig> configProvider;
   private final Provider<AccountPreferences> accountsProvider;
   private final Provider<GcmPreferences> gcmProvider;

   @Override
   public final LeanplumAnalyticsService get()
   {
      // Each call asks every provider again, so a new AnalyticsConfig is built whenever the config
      // provider is not scoped.
      return new LeanplumAnalyticsService(applicationProvider.get(), configProvider.get(), accountsProvider.get(), gcmProvider.get());
   }

   /**
    * Private, so create() is the only entry point; each assert rejects a null provider only when
    * assertions are enabled.
    */
   private LeanplumAnalyticsServiceFactory(Provider<Application> applicationProvider,
                                           Provider<AnalyticsConfig> configProvider,
                                           Provider<AccountPreferences> accountsProvider,
                                           Provider<GcmPreferences> gcmProvider)
   {
      assert applicationProvider != null;
      this.applicationProvider = applicationProvider;
      assert configProvider != null;
      this.configProvider = configProvider;
      assert accountsProvider != null;
      this.accountsProvider = accountsProvider;
      assert gcmProvider != null;
      this.gcmProvider = gcmProvider;
   }

   public static Factory<LeanplumAnalyticsService> create(Provider<Application> applicationProvider,
                                                          Provider<AnalyticsConfig> configProvider,
                                                          Provider<AccountPreferences> accountsProvider,
                                                          Provider<GcmPreferences> gcmProvider)
   {
      // Provider order must match the constructor's: application, config, accounts, then GCM.
      return new LeanplumAnalyticsServiceFactory(applicationProvider, configProvider, accountsProvider, gcmProvider);
   }
}
