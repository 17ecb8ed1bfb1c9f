/*
 * Exit action used by showErrorForThrowableAndFinish: it finishes the activity when finishOnError
 * is true and does nothing otherwise.
 */
package com.bridetia.data.net;

import android.app.Activity;

final class FinishOnErrorRunnable implements Runnable {
    final Activity context;
    final boolean finishOnError;

    FinishOnErrorRunnable(boolean finishOnError, Activity activity) {
        this.finishOnError = finishOnError;
        this.context = activity;
    }

    @Override
    public final void run() {
        if (this.finishOnError) {
            this.context.finish();
        }
    }
}
