/*
 * An HTTP task that downloads an image: buildRequest makes a GET for the stored URL with the
 * default request factory, and parseResponse decodes the body into a bitmap. A non-success status
 * and a body that does not decode both end in HttpResponseException, so callers see one error type
 * for either case. shouldLogErrors returns false for this task.
 */
package com.bridetia.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpResponseException;
import com.bridetia.data.net.HttpApiTask;
import com.bridetia.data.net.HttpClientProvider;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import timber.log.Timber;

import java.io.IOException;

import org.json.JSONException;

public final class BitmapRequest extends HttpApiTask<Bitmap> {

    private final String url;

    public BitmapRequest(String url) {
        this.url = url;
    }

    @Override
    public final HttpRequest buildRequest() throws IOException, JSONException {
        HttpRequestFactory requestFactory = HttpClientProvider.createDefaultRequestFactory();
        return requestFactory.buildGetRequest(new GenericUrl(url));
    }

    @Override
    public final Bitmap parseResponse(HttpResponse response) throws Throwable {
        if (response.isSuccessStatusCode()) {
            // Decode the response body as a bitmap.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            // decodeStream returns null rather than throwing when the bytes are not a decodable
            // image, which is why the null check follows.
            Bitmap image = BitmapFactoryInstrumentation.decodeStream(response.getContent(), null, options);
            if (image == null) {
                Timber.e("BitmapRequest received data successfully, but couldn't parse bitmap: %s", url);
                throw new HttpResponseException(response);
            }
            return image;
        } else {
            // Server returned an error code.
            throw new HttpResponseException(response);
        }
    }

    @Override
    public final boolean shouldLogErrors() {
        return false;
    }

}
