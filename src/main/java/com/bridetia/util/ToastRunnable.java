package com.bridetia.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * A Runnable implementation that shows a toast with the given message when run.
 */
final class ToastRunnable implements Runnable {

	final Activity activity;
	
	final String message;
	
	ToastRunnable(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		// Toasts must be shown on the UI thread. ToastUtils posts this through runOnUiThread.
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

}
