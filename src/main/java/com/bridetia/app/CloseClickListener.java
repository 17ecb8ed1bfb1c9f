/*
 * Finishes the InformationPopupActivity it was built with whenever the attached view is clicked.
 * That activity's finish override then suppresses the exit animation.
 */
package com.bridetia.app;

import android.view.View;

/**
 * Closes the Activity it is attached to.
 *
 */
final class CloseClickListener implements View.OnClickListener {

    final InformationPopupActivity activity;

    CloseClickListener(final InformationPopupActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(final View view) {
        activity.finish();
    }
}
