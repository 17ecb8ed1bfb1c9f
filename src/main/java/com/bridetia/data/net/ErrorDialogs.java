/*
 * Shows error dialogs for failed network work and picks their text based on the failure. Each
 * entry point ends in showErrorDialog, which builds a dialog whose OK button and cancel both run
 * the same exit action. The AndFinish variants pass an exit action that finishes the activity when
 * its flag is set.
 */
package com.bridetia.data.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.WindowManager;

import com.bridetia.R;
import com.bridetia.util.NetworkUtils;

import java.net.SocketTimeoutException;

import timber.log.Timber;

public final class ErrorDialogs {
    public static void showErrorDialog(Activity context, Runnable onExitAction, int title, int message) {
        // A finishing activity gets no dialog, and a BadTokenException from a window that is
        // already gone is only logged.
        if (!context.isFinishing()) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setPositiveButton(R.string.general_ok, new RunnableOkListener(onExitAction));
                builder.setOnCancelListener(new RunnableCancelListener(onExitAction));
                AlertDialog dialog = builder.create();
                // Touching outside the dialog does not dismiss it, so the dialog closes through OK
                // or cancel, and both paths run onExitAction.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                Timber.e(e, "Failed to show error dialog. Perhaps the Activity was already destroyed.");
            }
        }
    }

    public static void showErrorDialogAndFinish(Activity context, boolean finishOnExit, int title, int message) {
        showErrorDialog(context, new FinishActivityRunnable(finishOnExit, context), title, message);
    }

    public static void showErrorForThrowable(Activity context, Runnable onExitAction, Throwable throwable) {
        boolean error = false;
        // Lost connectivity takes priority over the throwable's type. With no network, the
        // no-internet message is shown whatever the error, and the flag prevents a second dialog.
        if (!NetworkUtils.isNetworkAvailable(context.getApplicationContext())) {
            error = true;
            showErrorDialog(context, onExitAction, R.string.error_no_internet_title, R.string.error_no_internet_message);
        }
        if (!error) {
            if (throwable instanceof SocketTimeoutException) {
                showErrorDialog(context, onExitAction, R.string.error_general_title, R.string.error_time_out_message);
            } else {
                showErrorDialog(context, onExitAction, R.string.error_general_title, R.string.error_general_message);
            }
        }
    }

    public static void showErrorForThrowableAndFinish(Activity context, boolean finishOnExit, Throwable throwable) {
        showErrorForThrowable(context, new FinishOnErrorRunnable(finishOnExit, context), throwable);
    }
}
