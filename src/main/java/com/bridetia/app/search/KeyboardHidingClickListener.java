package com.bridetia.app.search;

import android.app.Activity;
import android.view.View;

import com.bridetia.util.location.EventTracker;

final class KeyboardHidingClickListener implements View.OnClickListener {
    final HomeOverlayView overlay;

    KeyboardHidingClickListener(HomeOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View v) {
        // With no location sources, a tap opens the location settings. The overlay's context must
        // be an Activity, or the cast throws.
        EventTracker.openLocationSettings((Activity)overlay.getContext());
    }
}
