/*
 * Dagger factory that binds AnalyticsTracker to AdjustTracker: get asks the AdjustTracker provider
 * for an instance and returns it as the interface. A null from the provider fails at once in
 * checkNotNull with the @Provides message, instead of surfacing later. The module is only asserted
 * non-null and stored.
 */
package com.bridetia.external.tracking;

public final class ExternalModuleTrackerFactory implements dagger.internal.Factory<AnalyticsTracker> {
  private final ExternalModule module;
  private final javax.inject.Provider<AdjustTracker> adjustTrackerProvider;

  private ExternalModuleTrackerFactory(ExternalModule module, javax.inject.Provider<AdjustTracker> adjustTrackerProvider) {
    assert module != null;
    this.module = module;
    assert adjustTrackerProvider != null;
    this.adjustTrackerProvider = adjustTrackerProvider;
  }

  @Override public final AnalyticsTracker get() {

    // The Adjust tracker is provided as the analytics tracker
    return (AnalyticsTracker) dagger.internal.Preconditions.checkNotNull(
        adjustTrackerProvider.get(), 
        "Cannot return null from a non-@Nullable @Provides method"
    );

  }

  public static dagger.internal.Factory<AnalyticsTracker> create(ExternalModule module, javax.inject.Provider<AdjustTracker> adjustTrackerProvider) {
      
    return new ExternalModuleTrackerFactory(module, adjustTrackerProvider);

  }
}
