/*
 * Builds the server endpoint URLs from an API base URL and an auth base URL by plain
 * concatenation, so each base must end with a slash for the paths to join correctly. User-supplied
 * parts are URL-encoded as UTF-8 before being placed in a path.
 */
package com.bridetia.data.net;

import android.support.annotation.NonNull;

import com.google.api.client.http.GenericUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import timber.log.Timber;

public final class ServerUrls {
    public final String baseUrl;
    private final String authBaseUrl;

    public ServerUrls(@NonNull String baseUrl, @NonNull String authBaseUrl) {
        this.baseUrl = baseUrl;
        this.authBaseUrl = authBaseUrl;
    }

    /**
     * The query is percent-encoded and appended as a single path segment.
     */
    public final GenericUrl searchTextUrl(String searchQuery) {
        // URLEncoder writes spaces as "+", so they are swapped for %20. For example, "new york"
        // becomes "new%20york", while a literal "+" is already encoded as %2B and stays intact.
        return new GenericUrl(this.baseUrl + "v1/mobile/search/v2/text/" + encode(searchQuery).replace("+", "%20"));
    }

    public final GenericUrl searchKeywordUrl(String searchQuery) {
        return new GenericUrl(this.baseUrl + "v1/mobile/search/v2/keyword/" + encode(searchQuery).replace("+", "%20"));
    }

    public final GenericUrl favouritesUrl(String username) {
        // Here "+" is not replaced, so a space in the username stays as "+".
        return new GenericUrl(this.baseUrl + "v1/mobile/account/accounts/" + encode(username) + "/favourites/v2");
    }

    public final GenericUrl tokenUrl() {
        return new GenericUrl(this.authBaseUrl + "token");
    }

    public static String encode(String username) {
        try {
            return URLEncoder.encode(username, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Timber.w(e, "Failed to encode username using charset: %s", "utf-8");
            return username;
        }
    }
}
