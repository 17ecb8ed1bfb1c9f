/*
 * Key listener for the update dialog that, when the back key is released, tracks a close action
 * and finishes the hosting activity. Returning false leaves the event to the dialog's normal
 * handling.
 */
package com.bridetia.app.config;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {

	final UpdateDialogFragment fragment;

	BackKeyListener(final UpdateDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {

		// Only ACTION_UP counts, so one press is tracked once rather than on both down and up.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			// The back key closes the hosting activity
			fragment.trackAction("user_close_app");
			fragment.getActivity().finish();
		}

		return false;
	}
}
