/*
 * Receives a fetched configuration, checks it with isValid, and only then stores it through
 * ConfigLoader. Invalid responses are logged and errors are ignored, so in both cases the stored
 * configuration stays unchanged.
 */
package com.bridetia.data.config;

import android.content.Context;

import com.bridetia.app.config.ConfigLoader;
import com.bridetia.data.net.ResultCallback;

public final class ConfigurationCallback implements ResultCallback<ConfigurationResponse> {
  private final Context context;
  public ConfigurationCallback(Context context) {
    this.context = context;
  }

  @Override
  public final void onError(Throwable error) {}

  @Override
  public final void onSuccess(ConfigurationResponse response, boolean cached) {
    ConfigurationResponse config = ((ConfigurationResponse) response);
    if (config.isValid(context)) {
      ConfigLoader.saveConfig(context, config);
    } else {
      timber.log.Timber.e("Received an invalid config");
    }
  }
}
