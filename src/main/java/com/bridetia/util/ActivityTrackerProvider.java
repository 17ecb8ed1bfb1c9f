/*
 * Dagger factory that builds a new ActivityTracker on every get() call, taking the Application
 * from the injected provider at that moment; instances come only from create, since the
 * constructor is private.
 */
package com.bridetia.util;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivityTrackerProvider implements Factory<ActivityTracker> {
  private final Provider<Application> applicationProvider;

  @Override
  public final ActivityTracker get() {
    return new ActivityTracker(this.applicationProvider.get());
  }

  private ActivityTrackerProvider(Provider<Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public static Factory<ActivityTracker> create(
      Provider<Application> applicationProvider) {
    return new ActivityTrackerProvider(applicationProvider);
  }
}
