package com.bridetia.external.tracking;

import android.content.Context;

public final class AdjustTrackerFactory implements b.a.b_2 {
  private final c.a.a_2<Context> contextProvider;

  private AdjustTrackerFactory(c.a.a_2<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * A new AdjustTracker is created on each call. The constructor is private, which leaves create
   * as the only entry point.
   */
  @Override public final Object a() {

    return new AdjustTracker(
        contextProvider.a());

  }

  public static b.a.b_2<AdjustTracker> create(c.a.a_2<Context> contextProvider) {
      
    return new AdjustTrackerFactory(contextProvider);
        
  }
}
