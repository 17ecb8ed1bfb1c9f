/*
 * Base task that sends a push registration ID. The constructor packs the registration ID, the
 * brand name and the device type into a JSON body. buildRequest posts that body to whatever URL
 * the subclass returns from buildUrl. parseResponse returns null on a success status and throws on
 * any other status. The two subclasses differ only in that URL.
 */
package com.bridetia.external.intilery;

import android.content.Context;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.json.JsonHttpContent;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.Key;
import com.bridetia.R;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ResponseData;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;

import java.io.IOException;

import org.json.JSONException;

public abstract class GcmRegistrationRequest extends ServerApiTask {

    private final Data data;
    protected final Context context;

    public static class Data implements ResponseData {
        @Key
        public final String appCode;
        @Key("deviceID")
        public final String deviceId;
        @Key
        public final String deviceType;

        /**
         * Subclasses pass their registration ID in as deviceId, so this field holds the push
         * registration ID.
         */
        public Data(Context context, String deviceId) {
            this.deviceId = deviceId;
            this.appCode = context.getString(R.string.brand_name);
            this.deviceType = context.getString(R.string.intilery_device_type);
        }
    }

    @Override
    public final Object parseResponse(HttpResponse httpResponse) throws Throwable {
        // The response body is never read, and a 2xx status simply yields null.
        if (httpResponse.isSuccessStatusCode()) {
            return null;
        }
        // Any other status is raised as an HttpResponseException built from the response.
        throw new HttpResponseException(httpResponse);
    }

    public GcmRegistrationRequest(ServerUrls serverUrls, Context context, String deviceId) {
        super(serverUrls);
        this.context = context;
        // Data is built after context is assigned because it reads both string resources from that
        // context.
        this.data = new Data(this.context, deviceId);
    }

    @Override
    public final HttpRequest buildRequest() throws IOException, JSONException {
        // A new request factory and JacksonFactory are made on each call. buildUrl runs only here,
        // after the subclass constructor has finished, so subclass fields are already set.
        return HttpClientProvider.createDefaultRequestFactory().buildPostRequest(buildUrl(), new JsonHttpContent(new JacksonFactory(), this.data));
    }

    /**
     * It is called from buildRequest and never from a constructor, so implementations may rely on
     * their own fields.
     */
    protected abstract GenericUrl buildUrl() throws IOException;
}
