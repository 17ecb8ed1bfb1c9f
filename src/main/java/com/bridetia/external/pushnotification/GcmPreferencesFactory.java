package com.bridetia.external.pushnotification;

import android.content.Context;

import b.a.b_2;
import c.a.a_2;

public final class GcmPreferencesFactory implements b_2<GcmPreferences> {
    private final a_2<Context> contextProvider;

    @Override
    public final GcmPreferences a() {
        // A new GcmPreferences is built on every call, but all instances share the same preference
        // file.
        return new GcmPreferences(contextProvider.a());
    }

    private GcmPreferencesFactory(final a_2<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    /**
     * The argument is required; the constructor asserts it is not null.
     */
    public static b_2<GcmPreferences> create(final a_2<Context> contextProvider) {
        return new GcmPreferencesFactory(contextProvider);
    }
}
