/*
 * Turns any click into a call to the overlay's listener onDismiss, doing nothing while that
 * listener is null.
 */
package com.bridetia.app.search;

import android.view.View;

final class OverlayCloseClickListener implements View.OnClickListener {
    final HomeOverlayView overlay;

    OverlayCloseClickListener(HomeOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View v) {
        if (overlay.listener != null) {
            overlay.listener.onDismiss();
        }
    }
}
