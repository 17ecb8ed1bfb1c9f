/*
 * Dagger factory that builds a new GcmPreferences on every get(), wrapping whichever Context the
 * provider returns at that moment.
 */
package com.bridetia.external.pushnotification;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GcmPreferencesFactory implements Factory<GcmPreferences> {
    private final Provider<Context> contextProvider;

    @Override
    public final GcmPreferences get() {
        return new GcmPreferences(contextProvider.get());
    }

    private GcmPreferencesFactory(final Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    /**
     * The constructor is private, so create() is the only way in, and its assert rejects a null
     * provider.
     */
    public static Factory<GcmPreferences> create(final Provider<Context> contextProvider) {
        return new GcmPreferencesFactory(contextProvider);
    }
}
