/*
 * Handles the update dialog's later button by storing version 39 under
 * pref_update_message_app_version in the config preferences and tracking a dismiss action.
 */
package com.bridetia.app.config;

import android.content.Context;
import android.content.DialogInterface;

import com.bridetia.data.config.ConfigurationStore;

final class LaterClickListener implements DialogInterface.OnClickListener {

	final UpdateDialogFragment fragment;

	LaterClickListener(final UpdateDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {

		// Remember in the shared preferences the app version for which the user dismissed the message
		final ConfigurationStore store = ConfigurationStore.getInstance(fragment.appContext);
		final Integer version = 39;
		store.context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putInt("pref_update_message_app_version", version).apply();

		fragment.trackAction("dismiss");
	}
}
