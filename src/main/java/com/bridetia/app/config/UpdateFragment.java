package com.bridetia.app.config;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import com.bridetia.data.config.UpdateMessage;

/**
 * Headless fragment that listens for saved configurations while it is resumed and shows the
 * configuration's update message in an {@link UpdateDialogFragment}.
 */
public final class UpdateFragment extends Fragment {

	/**
	 * Implemented by the hosting activity; told when a modal screen is put over it.
	 */
	public interface UpdateCallbacks {

		void onOnboardingStarted();
	}

	private final UpdateConfigListener configListener = new UpdateConfigListener(this);
	private UpdateCallbacks callbacks;

	@Override
	public final void onAttach(final Activity activity) {
		super.onAttach(activity);
		if (activity instanceof UpdateCallbacks) {
			callbacks = (UpdateCallbacks) activity;
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		ConfigLoader.addListener(configListener);
	}

	@Override
	public final void onPause() {
		ConfigLoader.removeListener(configListener);
		super.onPause();
	}

	@Override
	public final void onDetach() {
		callbacks = null;
		super.onDetach();
	}

	/**
	 * Shows the update dialog for a valid message, unless the message does not block use and the
	 * user already put it off for this app version.
	 */
	final void showUpdate(final UpdateMessage updateMessage) {

		final Activity activity = getActivity();
		if (activity == null || updateMessage == null || !updateMessage.isValid(activity)) {
			return;
		}

		final int dismissedVersion = activity.getApplicationContext()
				.getSharedPreferences("config", Context.MODE_PRIVATE)
				.getInt("pref_update_message_app_version", 0);
		if (!updateMessage.blockUse && dismissedVersion == 39) {
			return;
		}

		final FragmentManager manager = getFragmentManager();
		if (manager.findFragmentByTag("update_message_dialog") == null) {
			UpdateDialogFragment.newInstance(updateMessage).show(manager, "update_message_dialog");
			if (callbacks != null) {
				callbacks.onOnboardingStarted();
			}
		}
	}
}
