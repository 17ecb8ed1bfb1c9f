/*
 * Dagger factory that provides the GoogleCloudMessaging client. On each get() it calls
 * GoogleCloudMessaging.getInstance with the current Context from the provider. A null result
 * raises a NullPointerException carrying the @Provides message.
 */
package com.bridetia.external.pushnotification;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GoogleCloudMessagingFactory
    implements Factory<GoogleCloudMessaging> {
    private final PushModule module;
    private final Provider<Context> contextProvider;

    @Override public final GoogleCloudMessaging get() {
        // The client is looked up on every call rather than stored in this factory.
        return dagger.internal.Preconditions.checkNotNull(GoogleCloudMessaging.getInstance(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private GoogleCloudMessagingFactory(PushModule module,
                                        Provider<Context> contextProvider) {
        // When assertions are enabled, the asserts reject a null module or a null context
        // provider.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    /**
     * create() is the only way in, because the constructor is private.
     */
    public static Factory<GoogleCloudMessaging> create(PushModule module,
                                                   Provider<Context> contextProvider) {
        return new GoogleCloudMessagingFactory(module, contextProvider);
    }
}
