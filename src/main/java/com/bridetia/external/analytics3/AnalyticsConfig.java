/*
 * Holds the configuration store, seen only through its Loadable type, together with a rooms scope;
 * FeatureFlagCallback reaches promotionSettings through this object to apply a remote flag.
 */
package com.bridetia.external.analytics3;

import com.bridetia.data.config.ConfigurationStore;
import com.bridetia.data.promotions.Loadable;
import com.bridetia.data.rooms.RoomsScope;

public final class AnalyticsConfig
{
   /**
    * Package-private so FeatureFlagCallback, in the same package, can call setLoading on it.
    */
   final Loadable promotionSettings;

   private final RoomsScope roomsRepository;

   public AnalyticsConfig(ConfigurationStore configStore, RoomsScope roomsRepository)
   {
      this.promotionSettings = configStore;
      this.roomsRepository = roomsRepository;
   }
}
