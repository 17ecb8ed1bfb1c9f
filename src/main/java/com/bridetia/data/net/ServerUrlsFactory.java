/*
 * Dagger factory that builds a new ServerUrls from the NetworkConfig's base and auth URLs on every
 * get call. checkNotNull enforces the non-null contract that a provider must keep.
 */
package com.bridetia.data.net;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServerUrlsFactory implements Factory<ServerUrls> {
    private final NetworkConfig config;

    @Override
    public final ServerUrls get() {
        NetworkConfig networkConfig = this.config;
        return (ServerUrls) Preconditions.checkNotNull(new ServerUrls(networkConfig.baseUrl, networkConfig.authUrl), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ServerUrlsFactory(NetworkConfig networkConfig) {
        assert networkConfig != null;
        this.config = networkConfig;
    }

    public static Factory<ServerUrls> create(NetworkConfig networkConfig) {
        return new ServerUrlsFactory(networkConfig);
    }
}
