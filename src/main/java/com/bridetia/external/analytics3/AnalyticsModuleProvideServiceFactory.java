/*
 * Dagger factory for the AnalyticsService binding. Each get() returns whatever
 * LeanplumAnalyticsService its provider yields, so code that asks for the interface receives the
 * Leanplum implementation. The stored module is not read by get().
 */
package com.bridetia.external.analytics3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings("unused")
public final class AnalyticsModuleProvideServiceFactory implements Factory<AnalyticsService>
{
   private final AnalyticsModule module;
   private final Provider<LeanplumAnalyticsService> leanplumServiceProvider;

   @Override
   public final AnalyticsService get()
   {
      // A null from the provider throws with this message instead of reaching the injector as a
      // null service.
      return Preconditions.checkNotNull(leanplumServiceProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
   }

   private AnalyticsModuleProvideServiceFactory(AnalyticsModule module, Provider<LeanplumAnalyticsService> leanplumServiceProvider)
   {
      assert module != null;
      this.module = module;
      assert leanplumServiceProvider != null;
      this.leanplumServiceProvider = leanplumServiceProvider;
   }

   public static Factory<AnalyticsService> create(AnalyticsModule module, Provider<LeanplumAnalyticsService> leanplumServiceProvider)
   {
      return new AnalyticsModuleProvideServiceFactory(module, leanplumServiceProvider);
   }
}
