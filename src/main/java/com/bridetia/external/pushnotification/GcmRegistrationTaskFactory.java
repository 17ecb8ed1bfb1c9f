/*
 * Dagger factory that assembles a new GcmRegistrationTask on each get(). It pulls the Context, the
 * GoogleCloudMessaging client, the GcmPreferences store and the EventBus from their providers at
 * call time. Nothing is cached here, so any reuse of those objects depends entirely on how each
 * provider is scoped.
 */
package com.bridetia.external.pushnotification;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.bridetia.util.bus.EventBus;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GcmRegistrationTaskFactory
    implements Factory<GcmRegistrationTask> {
    private final Provider<Context> contextProvider;
    private final Provider<GoogleCloudMessaging> gcmProvider;
    private final Provider<GcmPreferences> storeProvider;
    private final Provider<EventBus> helperProvider;

    /**
     * The arguments are passed in the constructor's order: context, GCM client, store, bus.
     */
    @Override public final GcmRegistrationTask get() {
        return new GcmRegistrationTask(contextProvider.get(), gcmProvider.get(),
                storeProvider.get(), helperProvider.get());
    }

    /**
     * When assertions are enabled, each assert rejects a null provider before it is stored.
     */
    private GcmRegistrationTaskFactory(Provider<Context> contextProvider,
                                       Provider<GoogleCloudMessaging> gcmProvider,
                                       Provider<GcmPreferences> storeProvider,
                                       Provider<EventBus> helperProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert gcmProvider != null;
        this.gcmProvider = gcmProvider;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    /**
     * This is the only entry point, because the constructor is private.
     */
    public static Factory<GcmRegistrationTask> create(
        Provider<Context> contextProvider,
        Provider<GoogleCloudMessaging> gcmProvider,
        Provider<GcmPreferences> storeProvider,
        Provider<EventBus> helperProvider) {
        return new GcmRegistrationTaskFactory(contextProvider, gcmProvider,
                storeProvider, helperProvider);
    }
}
