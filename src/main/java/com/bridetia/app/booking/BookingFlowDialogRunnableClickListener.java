/*
 * Dialog button handler that runs a required runnable and then calls clearDialog for the activity.
 * It does not dismiss the dialog itself, and a null runnable throws NullPointerException.
 */
package com.bridetia.app.booking;

import android.content.DialogInterface;

final class BookingFlowDialogRunnableClickListener implements DialogInterface.OnClickListener {
    final BookingFlowActivity activity;
    final Runnable runnable;

    BookingFlowDialogRunnableClickListener(BookingFlowActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        runnable.run();
        BookingFlowActivity.clearDialog(activity);
    }
}
