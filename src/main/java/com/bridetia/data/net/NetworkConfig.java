/*
 * Holds the API and auth base URLs that ServerUrlsFactory reads to build ServerUrls, and returns a
 * new TaskExecutor on each newTaskExecutor call.
 */
package com.bridetia.data.net;

import android.support.annotation.NonNull;

public class NetworkConfig {
    final String authUrl;
    final String baseUrl;

    public NetworkConfig(@NonNull String baseUrl, @NonNull String authUrl) {
        this.baseUrl = baseUrl;
        this.authUrl = authUrl;
    }

    public static TaskExecutor newTaskExecutor() {
        return new TaskExecutor();
    }
}
