/*
 * Config listener that passes the update message of each newly saved configuration to its
 * UpdateFragment owner.
 */
package com.bridetia.app.config;

import com.bridetia.data.config.ConfigurationResponse;

final class UpdateConfigListener implements ConfigLoader.ConfigListener {

	final UpdateFragment owner;

	UpdateConfigListener(final UpdateFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onConfigUpdated(final ConfigurationResponse configurationResponse) {
		owner.showUpdate(configurationResponse.updateMessage);
	}
}
