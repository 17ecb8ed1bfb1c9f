package com.bridetia.app.search;

import android.app.Activity;
import android.view.View;

import com.bridetia.util.tracking.EventTracker;

final class KeyboardHidingClickListener implements View.OnClickListener {
    final HomeOverlayView overlay;

    KeyboardHidingClickListener(HomeOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View v) {
        // Only records the activity. The overlay's context must be an Activity, or the cast
        // throws.
        EventTracker.trackActivity((Activity)overlay.getContext());
    }
}
