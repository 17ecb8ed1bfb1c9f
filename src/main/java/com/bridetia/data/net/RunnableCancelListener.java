/*
 * Runs the given action when a dialog is cancelled, such as with the back button. A null action
 * makes cancelling do nothing extra.
 */
package com.bridetia.data.net;

import android.content.DialogInterface;

final class RunnableCancelListener implements DialogInterface.OnCancelListener {
    final Runnable runnable;

    RunnableCancelListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.runnable != null) {
            this.runnable.run();
        }
    }
}
