/*
 * Builds a non-cancelable alert dialog from an UpdateMessage carried in the fragment arguments,
 * with a store button and, unless the message blocks use, a later button. newInstance stores the
 * message; onAttach keeps the application context for the click listeners; onCreate reads the
 * message back and rejects a missing one. A back key release finishes the activity, and
 * trackAction reports each user choice with the screen name and whether the message blocks use.
 */
package com.bridetia.app.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import com.bridetia.R;
import com.bridetia.app.component.ComponentHolder;
import com.bridetia.data.config.UpdateMessage;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.external.analytics.EventParamsBuilder;

/**
 * Dialog fragment that asks the user to update the app.
 */
public final class UpdateDialogFragment extends DialogFragment {

	Context appContext;
	private UpdateMessage message;

	public static UpdateDialogFragment newInstance(final UpdateMessage updateMessage) {

		if (updateMessage == null) {
			throw new NullPointerException();
		}

		final UpdateDialogFragment fragment = new UpdateDialogFragment();

		final Bundle args = new Bundle();
		args.putSerializable("update_message", updateMessage);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public final void onAttach(final Activity activity) {
		super.onAttach(activity);
		this.appContext = getActivity().getApplicationContext();
	}

	@Override
	public final void onCreate(final Bundle bundle) {
		super.onCreate(bundle);

		// Reading from the arguments rather than a field lets the message survive fragment
		// re-creation, since the framework restores arguments.
		this.message = (UpdateMessage)getArguments().getSerializable("update_message");

		final boolean isValid = message != null;
		if (!isValid) {
			throw new IllegalArgumentException("Invalid arguments.");
		}
	}

	@Override
	public final Dialog onCreateDialog(final Bundle bundle) {

		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle(message.title);
		builder.setMessage(message.body);

		// Handle play store link
		builder.setPositiveButton(R.string.general_go_to_play_store, new StoreClickListener(this));

		// A blocking message gets no later button, so the only ways out are the store or leaving
		// with the back key.
		if (!message.blockUse) {
			// Provide option to dismiss dialog
			builder.setNeutralButton(R.string.general_later, new LaterClickListener(this));
		}

		final AlertDialog dialog = builder.create();

		dialog.setOnKeyListener(new BackKeyListener(this));

		// There is no opt out we need the user to accept
		setCancelable(false);

		return dialog;
	}

	public final void trackAction(final String action) {

		final AnalyticsTracker tracker = ComponentHolder.component.getExternalConfig();

		tracker.trackEventWithLabel(
				"update_message",
				action,
				new EventParamsBuilder()
						.put("screen", tracker.getScreenName())
						.put("type", message.blockUse ? "blocking" : "non-blocking")
						.build());
	}
}
