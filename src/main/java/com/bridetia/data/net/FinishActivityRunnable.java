/*
 * Exit action for error dialogs that finishes the activity when finishOnExit is true and does
 * nothing otherwise.
 */
package com.bridetia.data.net;

import android.app.Activity;

final class FinishActivityRunnable implements Runnable {
    final Activity context;
    final boolean finishOnExit;

    FinishActivityRunnable(boolean finishOnExit, Activity activity) {
        this.finishOnExit = finishOnExit;
        this.context = activity;
    }

    @Override
    public final void run() {
        if (this.finishOnExit) {
            this.context.finish();
        }
    }
}
