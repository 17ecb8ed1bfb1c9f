package com.bridetia.util;

import android.app.Activity;

public final class ToastUtils {

	/**
	 * Shows a toast with the given message (runs on the UI thread).
	 */
	public static void showToast(Activity activity, int messageResId) {
		String message = activity.getString(messageResId);
		// Callable from any thread. On the UI thread the toast is shown immediately.
		activity.runOnUiThread(new ToastRunnable(activity, message));
	}

}
