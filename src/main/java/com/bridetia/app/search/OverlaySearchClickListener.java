/*
 * Turns any click into a call to the overlay's listener onTap, doing nothing while that listener
 * is null.
 */
package com.bridetia.app.search;

import android.view.View;

final class OverlaySearchClickListener implements View.OnClickListener {
    final HomeOverlayView overlay;

    OverlaySearchClickListener(HomeOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View v) {
        if (overlay.listener != null) {
            overlay.listener.onTap();
        }
    }
}
