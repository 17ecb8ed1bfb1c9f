/*
 * Dialog button handler for BookingFlowActivity that runs an optional runnable (null is skipped),
 * dismisses the dialog, and then calls clearDialog for the activity.
 */
package com.bridetia.app.booking;

import android.content.DialogInterface;

final class BookingFlowDialogDismissClickListener implements DialogInterface.OnClickListener {
    final BookingFlowActivity activity;
    final Runnable runnable;

    BookingFlowDialogDismissClickListener(BookingFlowActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        if (runnable != null) {
            runnable.run();
        }
        // The dismiss comes after the runnable, so the runnable runs while the dialog is still
        // showing.
        dialog.dismiss();
        BookingFlowActivity.clearDialog(activity);
    }
}
