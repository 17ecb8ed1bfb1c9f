/*
 * Holds the app configuration. saveConfig validates a response, stamps it with version 39, writes
 * it as JSON into the config shared preferences and then notifies every registered listener.
 * loadConfig reads the stored copy and falls back to a bundled asset when it is missing or
 * invalid. Listeners live in one static list shared by all callers, so each stays referenced until
 * removed. An event bus subscriber enqueues a configuration request on each app launch event when
 * the feature flag is on.
 */
package com.bridetia.app.config;

import android.content.Context;
import android.content.res.Resources;

import com.google.api.client.json.JsonGenerator;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.bridetia.R;
import com.bridetia.app.component.ComponentHolder;
import com.bridetia.app.payload.AppLaunchEvent;
import com.bridetia.data.config.ConfigurationCallback;
import com.bridetia.data.config.ConfigurationRequest;
import com.bridetia.data.config.ConfigurationResponse;
import com.bridetia.data.config.ConfigurationStore;
import com.bridetia.data.parsing.AssetReader;
import com.bridetia.data.parsing.JsonParser;
import com.bridetia.util.bus.EventBus;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Static utility methods for fetching the current configuration response from local storage.
 */
public final class ConfigLoader {

	public interface ConfigListener {

		void onConfigUpdated(ConfigurationResponse configurationResponse);
	}

	private static String baseConfigPath = "core/data/base_configuration.json";

	private static final List<ConfigListener> listeners = new ArrayList<ConfigListener>();

	public static void registerAppLaunchListener(final Context context, final EventBus bus) {

		bus.register(new AppLaunchListener(context));
	}

	public static void saveConfig(final Context context, ConfigurationResponse configurationResponse) {

		if (configurationResponse == null) {
			throw new NullPointerException("response is null");
		}

		// An invalid response throws instead of being stored, so the previously stored config
		// stays in place.
		if (configurationResponse.isValid(context)) {

			// Make sure the version code stored in the response matches the one on the client
			configurationResponse.appVersion = 39;

			final ConfigurationStore store = ConfigurationStore.getInstance(context);
			try {
				final StringWriter writer = new StringWriter();
				final JsonGenerator generator = JacksonFactory.getDefaultInstance().createJsonGenerator(writer);
				generator.serialize(configurationResponse);
				generator.flush();
				// apply writes in the background; if serialization throws, only the log records it
				// and the listeners are still notified.
				store.context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
						.putString("pref_config", writer.toString()).apply();
			} catch (final IOException e) {
				timber.log.Timber.e(e, "Error saving config preferences");
			}

			for (final ConfigLoader.ConfigListener listener : listeners) {
				listener.onConfigUpdated(configurationResponse);
			}

		} else {
			throw new IllegalArgumentException("Response is not valid");
		}
	}

	public static ConfigurationResponse loadConfig(final Context context) {

		ConfigurationResponse configurationResponse = ConfigurationStore.getInstance(context).loadConfiguration();

		// Example: on a first run nothing is stored, so the bundled asset is parsed and stamped
		// 39; nothing is written back, so each such load parses the asset again.
		if (configurationResponse == null || !configurationResponse.isValid(context)) {
			try {
				final String configString = AssetReader.readAsset(context, baseConfigPath);
				configurationResponse = JsonParser.parse(configString, ConfigurationResponse.class);
				configurationResponse.appVersion = 39;
			} catch (final IOException e) {
				timber.log.Timber.e(e, "Error loading cached config preferences");
				// Failing to read the bundled asset is fatal, since no other source remains.
				throw new IllegalStateException("Invalid base config.");
			}
		}

		return configurationResponse;
	}

	public static void addListener(ConfigListener listener) {
		listeners.add(listener);
	}

	public static void removeListener(ConfigListener listener) {
		listeners.remove(listener);
	}

	public static boolean isLatestVersion(final Context context) {

		final ConfigurationResponse configurationResponse = loadConfig(context);
		// saveConfig and the asset fallback both set appVersion to 39, so false can come only from
		// a stored copy holding another value.
		return configurationResponse.appVersion == 39;
	}

	private static final class AppLaunchListener {

		private final Context context;

		AppLaunchListener(final Context context) {

			this.context = context;
		}

		@Subscribe
		public final void onAppLaunch(final AppLaunchEvent event) {

			// Fetch the configuration when the config API feature is enabled
			final Resources resources = context.getResources();
			if (resources.getBoolean(R.bool.feature_use_config_api)) {

				// The component's API client runs the request, and ConfigurationCallback receives
				// its result.
				ComponentHolder.component.getApiClient().enqueue(
						new ConfigurationRequest(ComponentHolder.component.getNetworkService(), context),
						new ConfigurationCallback(context)
				);
			}
		}
	}
}
