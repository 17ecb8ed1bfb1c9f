/*
 * Dagger factory that builds a new AdjustTracker from the provided Context on every get call, with
 * nothing cached; create is the only entry point because the constructor is private.
 */
package com.bridetia.external.tracking;

import android.content.Context;

public final class AdjustTrackerFactory implements dagger.internal.Factory<AdjustTracker> {
  private final javax.inject.Provider<Context> contextProvider;

  private AdjustTrackerFactory(javax.inject.Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override public final AdjustTracker get() {

    return new AdjustTracker(
        contextProvider.get());

  }

  public static dagger.internal.Factory<AdjustTracker> create(javax.inject.Provider<Context> contextProvider) {
      
    return new AdjustTrackerFactory(contextProvider);
        
  }
}
