/*
 * Dagger members injector that fills a SearchResultsMapView's locationManager from an EventTracker
 * provider and its mapEnabled flag from a Boolean provider, calling each provider again on every
 * injection. Instances come only from create, because the constructor is private.
 */
package com.bridetia.app.search.map;

import com.bridetia.util.location.EventTracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchResultsMapViewMembersInjector implements MembersInjector<SearchResultsMapView> {
  private final Provider<EventTracker> trackerProvider;

  private final Provider<Boolean> enabledProvider;

  @Override
  public void injectMembers(SearchResultsMapView instance) {
    // A null target fails at once with a clear message instead of failing on a field access.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.locationManager = trackerProvider.get();
    instance.mapEnabled = enabledProvider.get();
  }

  private SearchResultsMapViewMembersInjector(
      Provider<EventTracker> trackerProvider,
      Provider<Boolean> enabledProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, inside injectMembers.
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert enabledProvider != null;
    this.enabledProvider = enabledProvider;
  }

  public static MembersInjector<SearchResultsMapView> create(Provider<EventTracker> trackerProvider, Provider<Boolean> enabledProvider) {
    return new SearchResultsMapViewMembersInjector(trackerProvider, enabledProvider);
  }

}
