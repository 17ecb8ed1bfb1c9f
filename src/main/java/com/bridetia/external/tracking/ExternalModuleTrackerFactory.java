package com.bridetia.external.tracking;

public final class ExternalModuleTrackerFactory implements b.a.b_2 {
  private final ExternalModule module;
  private final c.a.a_2<AdjustTracker> adjustTrackerProvider;

  /**
   * The constructor is private, so instances come only from create. The asserts run only when
   * assertions are enabled.
   */
  private ExternalModuleTrackerFactory(ExternalModule module, c.a.a_2<AdjustTracker> adjustTrackerProvider) {
    assert module != null;
    this.module = module;
    assert adjustTrackerProvider != null;
    this.adjustTrackerProvider = adjustTrackerProvider;
  }

  /**
   * A null tracker is treated as an error, as the message passed alongside it states.
   */
  @Override public final Object a() {

    // The Adjust tracker is provided as the analytics tracker
    return (AnalyticsTracker) b.a.d_2.a(
        adjustTrackerProvider.a(), 
        "Cannot return null from a non-@Nullable @Provides method"
    );

  }

  /**
   * Returns a factory that supplies the AdjustTracker wherever an AnalyticsTracker is required.
   */
  public static b.a.b_2<AnalyticsTracker> create(ExternalModule module, c.a.a_2<AdjustTracker> adjustTrackerProvider) {
      
    return new ExternalModuleTrackerFactory(module, adjustTrackerProvider);

  }
}
