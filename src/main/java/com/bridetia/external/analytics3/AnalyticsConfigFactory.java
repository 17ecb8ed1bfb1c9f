/*
 * Dagger factory that builds a new AnalyticsConfig on every get() call, taking a
 * ConfigurationStore and a RoomsScope from its two providers at that moment. Instances come only
 * from create(), because the constructor is private.
 */
package com.bridetia.external.analytics3;

import com.bridetia.data.config.ConfigurationStore;
import com.bridetia.data.rooms.RoomsScope;

import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings("unused")
public final class AnalyticsConfigFactory implements Factory<AnalyticsConfig>
{
   private final Provider<ConfigurationStore> configProvider;
   private final Provider<RoomsScope> roomsProvider;

   @Override
   public final AnalyticsConfig get()
   {
      // Nothing is cached, so each call yields a distinct AnalyticsConfig.
      return new AnalyticsConfig(configProvider.get(), roomsProvider.get());
   }

   private AnalyticsConfigFactory(Provider<ConfigurationStore> configProvider, Provider<RoomsScope> roomsProvider)
   {
      // These asserts reject a null provider only when assertions are enabled; otherwise a null
      // fails later inside get().
      assert configProvider != null;
      this.configProvider = configProvider;
      assert roomsProvider != null;
      this.roomsProvider = roomsProvider;
   }

   public static Factory<AnalyticsConfig> create(Provider<ConfigurationStore> configProvider, Provider<RoomsScope> roomsProvider)
   {
      return new AnalyticsConfigFactory(configProvider, roomsProvider);
   }
}
