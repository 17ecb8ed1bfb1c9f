package com.bridetia.external.pushnotification;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import b.a.b_2;
import c.a.a_2;

public final class GoogleCloudMessagingFactory
    implements b_2<GoogleCloudMessaging> {
    private final PushModule module;
    private final a_2<Context> contextProvider;

    @Override public final GoogleCloudMessaging a() {
        // getInstance is called again on every request, using the current context.
        return b.a.d_2.a(GoogleCloudMessaging.getInstance(contextProvider.a()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private GoogleCloudMessagingFactory(PushModule module,
                                        a_2<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    /**
     * Both arguments are required; the constructor asserts neither is null.
     */
    public static b_2<GoogleCloudMessaging> create(PushModule module,
                                                   a_2<Context> contextProvider) {
        return new GoogleCloudMessagingFactory(module, contextProvider);
    }
}
