/*
 * Builds the GET for the mobile configuration endpoint and turns its response into a
 * ConfigurationResponse, using HTTP ETags to avoid downloading an unchanged configuration.
 * buildRequest sends the stored configuration's eTag as If-None-Match. When the server answers
 * 304, parseResponse returns the stored configuration instead of parsing a body, so both methods
 * rely on ConfigLoader holding the last saved copy.
 */
package com.bridetia.data.config;

import android.content.Context;
import android.os.Build;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.bridetia.app.config.ConfigLoader;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;

import java.io.IOException;

import org.json.JSONException;

public final class ConfigurationRequest extends ServerApiTask<ConfigurationResponse> {
  private Context context;

  public ConfigurationRequest(ServerUrls serverUrls, Context context) {
    super(serverUrls);
    this.context = context;
  }

  @Override
  public final ConfigurationResponse parseResponse(HttpResponse response) throws Throwable {
    ConfigurationResponse parsed;
    // 304 Not Modified: the stored configuration is still current
    if (response.getStatusCode() == 304) {
      parsed = ConfigLoader.loadConfig(context);
    } else if (!response.isSuccessStatusCode()) {
      throw new ApiErrorException(response);
    } else {
      parsed = response.parseAs(ConfigurationResponse.class);
      // The ETag response header replaces any _ETag value from the body, so the next buildRequest
      // sends exactly what the server just issued.
      parsed.eTag = response.getHeaders().getETag();
    }
    return parsed;
  }

  @Override
  public final HttpRequest buildRequest() throws IOException, JSONException {
    ServerUrls urls = serverUrls;
    GenericUrl url = new GenericUrl(urls.baseUrl + "v1/mobile/configuration");
    url.set("appVersion", 39);
    url.set("platformVersion", Build.VERSION.SDK_INT);

    HttpRequestFactory requestFactory = HttpClientProvider.createJsonRequestFactory();
    HttpRequest request = requestFactory.buildGetRequest(url);
    String eTag = ConfigLoader.loadConfig(context).eTag;
    // With no stored eTag the conditional header is omitted, and the server has no basis to answer
    // 304, so a full body comes back.
    if (eTag != null) {
      request.getHeaders().setIfNoneMatch(eTag);
    }
    return request;
  }
}
