/*
 * Supplies request factories that share one lazily built HTTP transport and a set of default
 * headers. Each factory attaches an initializer that configures every request it creates, and the
 * JSON variant also installs a JSON parser. On older Android versions the transport gets a TLS 1.2
 * socket factory, and each request gets a retry handler for POST failures.
 */
package com.bridetia.data.net;

import android.annotation.TargetApi;
import android.os.Build;

import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpIOExceptionHandler;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;

import java.io.IOException;

public class HttpClientProvider {
    static JsonFactory jsonFactory = new JacksonFactory();
    /**
     * Set through setDefaultHeaders and read by both initializers, which copy it for each request.
     * When it is null, no shared headers are added.
     */
    static HttpHeaders headers;
    private static HttpTransport transport;

    public static void setDefaultHeaders(HttpHeaders headers) {
        HttpClientProvider.headers = headers;
    }

    public static HttpRequestFactory createDefaultRequestFactory() {
        initTransport();
        return transport.createRequestFactory(new DefaultRequestInitializer());
    }

    public static HttpRequestFactory createJsonRequestFactory() {
        initTransport();
        return transport.createRequestFactory(new JsonRequestInitializer());
    }

    private static void initTransport() {
        // Double-checked locking: the unsynchronized test skips the lock once the transport
        // exists, and the second test inside the lock stops two threads from each building a
        // transport.
        if (transport == null) {
            synchronized (HttpClientProvider.class) {
                if (transport == null) {
                    NetHttpTransport.Builder builder = new NetHttpTransport.Builder();
                    // API 16-20 need TLS 1.2 enabled explicitly
                    if (isLegacyAndroid() || (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT <= 20)) {
                        builder.setSslSocketFactory(Tls12SocketFactory.create());
                    }
                    transport = builder.build();
                }
            }
        }
    }

    static boolean isLegacyAndroid() {
        return Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= 18;
    }

    @TargetApi(16)
    static final class PostRetryHandler implements HttpIOExceptionHandler {
        private int retryCount;
        private final int maxRetries;

        /**
         * The retry limit comes from the http.maxConnections system property. Integer.parseInt
         * throws NumberFormatException when the value is missing or not a number, and in that case
         * 5 is used.
         */
        PostRetryHandler() {
            int maxConnections;
            try {
                maxConnections = Integer.parseInt(System.getProperty("http.maxConnections"));
            } catch (NumberFormatException e) {
                maxConnections = 5;
            }
            this.maxRetries = maxConnections;
        }

        @Override
        public final boolean handleIOException(HttpRequest request, boolean supportsRetry) throws IOException {
            // The post-increment compares the count before adding one. With a limit of 5 it
            // returns true for counts 0 through 5, which allows six retries, and then returns
            // false. The count is per request because each request gets a new handler.
            return supportsRetry && request.getRequestMethod() != null && request.getRequestMethod().equalsIgnoreCase("POST") && this.retryCount++ <= this.maxRetries;
        }
    }
}
