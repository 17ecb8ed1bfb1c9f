/*
 * Starts a ProgressView's spinner animation when run, but only if the view is visible at that
 * moment.
 */
package com.bridetia.app.widgets;

import android.view.View;

final class ProgressViewStarter implements Runnable {

    final ProgressView view;

    ProgressViewStarter(ProgressView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.getVisibility() == View.VISIBLE) {
            view.spinnerAnimation.start();
        }
    }
}
