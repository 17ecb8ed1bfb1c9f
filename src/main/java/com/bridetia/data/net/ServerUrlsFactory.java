package com.bridetia.data.net;

import b.a.b_2;
import b.a.d_2;

public final class ServerUrlsFactory implements b_2<ServerUrls> {
    private final NetworkConfig config;

    /**
     * Builds a new ServerUrls from the config on every call.
     */
    @Override
    public final ServerUrls a() {
        NetworkConfig networkConfig = this.config;
        return (ServerUrls) d_2.a(new ServerUrls(networkConfig.baseUrl, networkConfig.authUrl), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The null check is an assert, so it runs only with assertions enabled.
     */
    private ServerUrlsFactory(NetworkConfig networkConfig) {
        assert networkConfig != null;
        this.config = networkConfig;
    }

    public static b_2<ServerUrls> create(NetworkConfig networkConfig) {
        return new ServerUrlsFactory(networkConfig);
    }
}
