/*
 * Runs the given action when the dialog's button is pressed. A null action makes the click do
 * nothing extra.
 */
package com.bridetia.data.net;

import android.content.DialogInterface;

final class RunnableOkListener implements DialogInterface.OnClickListener {
    final Runnable runnable;

    RunnableOkListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        if (this.runnable != null) {
            this.runnable.run();
        }
    }
}
