/*
 * Dagger factory that builds a fresh EventTracker from the injected Context. The constructor is
 * private, so create is the only way to obtain one.
 */
package com.bridetia.util.location;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EventTrackerFactory implements Factory<EventTracker> {
    private final Provider<Context> contextProvider;

    private EventTrackerFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public EventTracker get() {
        // Each call returns a new tracker with its own listeners and state.
        return new EventTracker(contextProvider.get());
    }

    public static Factory<EventTracker> create(Provider<Context> contextProvider) {
        return new EventTrackerFactory(contextProvider);
    }
}
