package com.bridetia.app.widgets;

import android.support.annotation.NonNull;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.bridetia.data.net.HttpApiTask;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.util.NetworkUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;

/**
 * Helper for loading HTML content into a WebView. The page is fetched over HTTP first and its
 * content is then handed to the WebView.
 */
public final class WebViewContentLoader {

    private final WebView webView;

    private final TaskExecutor loader;

    public WebViewContentLoader(@NonNull WebView webView, @NonNull TaskExecutor loader) {
        this.webView = webView;
        this.loader = loader;
    }

    /**
     * Load the given URL into the target WebView and call back with the result. If there is no
     * internet the result will be immediately dispatched.
     */
    public final void load(@NonNull String url, @NonNull LoadCallback callback) {
        // When offline, the callback runs before load returns.
        if (NetworkUtils.isNetworkAvailable(webView.getContext().getApplicationContext())) {
            loader.enqueue(new PageRequest(url), new PageLoadCallback(webView, url, callback));
        } else {
            callback.onResult(LoadResult.ERROR_NO_INTERNET);
        }
    }

    /**
     * Reports the outcome when the WebView finishes. It is installed only after a 200 response, so
     * it judges the rendering of the fetched body.
     */
    private static final class LoadingWebViewClient extends WebViewClient {

        private final String url;

        private final LoadCallback callback;

        /**
         * Set when the URL has a fragment; the URL is then loaded once more after the first
         * successful page load finishes.
         */
        private boolean hasFragment;

        /**
         * Starts as SUCCESS. onReceivedError may downgrade it, and the final value is what
         * onPageFinished reports.
         */
        private LoadResult result = LoadResult.SUCCESS;

        LoadingWebViewClient(String url, LoadCallback callback) {
            this.url = url;
            this.callback = callback;
            this.hasFragment = url.contains("#");
        }

        @Override
        public final void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // On the first successful finish of a URL with a fragment, the URL itself is loaded
            // and the callback waits for that load to finish. Clearing the flag first means this
            // happens only once.
            if (result == LoadResult.SUCCESS && hasFragment) {
                hasFragment = false;
                webView.loadUrl(this.url);
                return;
            }
            callback.onResult(result);
        }

        @Override
        public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // We map these error codes to the following error types:
            //   - Recoverable, connection failed,
            //   - Non-recoverable, failed for any other reason
            switch (errorCode) {
                case ERROR_CONNECT:
                case ERROR_IO:
                case ERROR_TIMEOUT: {
                    result = LoadResult.ERROR_RECOVERABLE;
                    break;
                }
                default: {
                    result = LoadResult.ERROR_NON_RECOVERABLE;
                    break;
                }
            }
        }
    }

    private static final class PageLoadCallback implements ResultCallback {

        private final WebView webView;

        private final String url;

        private final LoadCallback callback;

        PageLoadCallback(WebView webView, String url, LoadCallback callback) {
            this.webView = webView;
            this.url = url;
            this.callback = callback;
        }

        @Override
        public final void onSuccess(Object aVoid, boolean fromCache) {
            PageResponse response = (PageResponse) aVoid;
            if (response.statusCode == HttpURLConnection.HTTP_OK) {
                // A fresh client per response resets the fragment flag and the result. It is set
                // before loadData so it sees this load's finish.
                webView.setWebViewClient(new LoadingWebViewClient(url, callback));
                webView.loadDataWithBaseURL(null, response.body, response.mediaType, null, null);
            } else {
                // Any status other than 200 is reported as non-recoverable.
                timber.log.Timber.w("Page load returned HTTP %d for URL: %s", response.statusCode, url);
                callback.onResult(LoadResult.ERROR_NON_RECOVERABLE);
            }
        }

        @Override
        public final void onError(Throwable error) {
            // Every fetch failure is non-recoverable, even a connection error. Only WebView errors
            // can give ERROR_RECOVERABLE.
            callback.onResult(LoadResult.ERROR_NON_RECOVERABLE);
        }
    }

    /**
     * Task for loading the contents of a page.
     */
    private static final class PageRequest extends HttpApiTask {

        private final String url;

        PageRequest(String url) {
            this.url = url;
        }

        @Override
        public final HttpRequest buildRequest() throws IOException, JSONException {
            HttpRequest request =
                    HttpClientProvider.createDefaultRequestFactory().buildGetRequest(new GenericUrl(url));
            // Replaces the factory's default headers with an empty set.
            request.setHeaders(new HttpHeaders());
            return request;
        }

        @Override
        public final Object parseResponse(HttpResponse httpResponse) throws Throwable {
            // The whole body is read into one string here.
            return new PageResponse(
                    httpResponse.getStatusCode(),
                    httpResponse.parseAsString(),
                    httpResponse.getContentType(),
                    httpResponse.getContentEncoding());
        }
    }

    /**
     * Holds the fetched page as it passes from parseResponse to onSuccess.
     */
    private static final class PageResponse {

        final int statusCode;

        final String body;

        final String mediaType;

        final String encoding;

        private PageResponse(int statusCode, String body, String mediaType, String encoding) {
            this.statusCode = statusCode;
            this.body = body;
            this.mediaType = mediaType;
            this.encoding = encoding;
        }
    }

    public interface LoadCallback {

        void onResult(LoadResult result);
    }

    public enum LoadResult {
        /**
         * The page was loaded successfully.
         */
        SUCCESS,
        /**
         * The page was not loaded but the error is considered to be recoverable.
         */
        ERROR_RECOVERABLE,
        /**
         * The page was not loaded and the error is not considered to be recoverable.
         */
        ERROR_NON_RECOVERABLE,
        /**
         * The page was not loaded because of a lack of Internet connection.
         */
        ERROR_NO_INTERNET
    }
}
