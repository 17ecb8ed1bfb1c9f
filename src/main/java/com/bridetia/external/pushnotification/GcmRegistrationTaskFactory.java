package com.bridetia.external.pushnotification;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.bridetia.util.bus.EventBus;

import b.a.b_2;
import c.a.a_2;

public final class GcmRegistrationTaskFactory
    implements b_2<GcmRegistrationTask> {
    private final a_2<Context> contextProvider;
    private final a_2<GoogleCloudMessaging> gcmProvider;
    private final a_2<GcmPreferences> storeProvider;
    private final a_2<EventBus> helperProvider;

    @Override public final GcmRegistrationTask a() {
        // The arguments must stay in the constructor's order: context, gcm, store, then helper.
        // The four types differ, so a swap would not compile.
        return new GcmRegistrationTask(contextProvider.a(), gcmProvider.a(),
                storeProvider.a(), helperProvider.a());
    }

    private GcmRegistrationTaskFactory(a_2<Context> contextProvider,
                                       a_2<GoogleCloudMessaging> gcmProvider,
                                       a_2<GcmPreferences> storeProvider,
                                       a_2<EventBus> helperProvider) {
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
     * All four providers are required; the constructor asserts none of them is null. Each a() call
     * asks every provider again and builds a new task.
     */
    public static b_2<GcmRegistrationTask> create(
        a_2<Context> contextProvider,
        a_2<GoogleCloudMessaging> gcmProvider,
        a_2<GcmPreferences> storeProvider,
        a_2<EventBus> helperProvider) {
        return new GcmRegistrationTaskFactory(contextProvider, gcmProvider,
                storeProvider, helperProvider);
    }
}
