/*
 * Handles the update dialog's store button: it tracks the action, loads the current configuration
 * and opens its store URI with a view intent. It shows a toast when no activity can handle that
 * intent.
 */
package com.bridetia.app.config;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.bridetia.R;
import com.bridetia.data.config.ConfigurationResponse;

final class StoreClickListener implements DialogInterface.OnClickListener {

	final UpdateDialogFragment fragment;

	StoreClickListener(final UpdateDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {

		// Tracking comes before the launch, so the choice is recorded even when the store cannot
		// be opened.
		fragment.trackAction("go_to_store");

		// Handle the intent and attempt to launch the google play store
		try {

			final Intent intent = new Intent(Intent.ACTION_VIEW);

			// Read at click time, so a config saved after the dialog was built supplies the URI.
			final ConfigurationResponse configurationResponse = ConfigLoader.loadConfig(fragment.appContext);
			final Uri uri = configurationResponse.configurationURLs.getStoreUri();

			intent.setData(uri);

			fragment.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(fragment.appContext, R.string.update_app_error, Toast.LENGTH_LONG).show();
		}
	}
}
