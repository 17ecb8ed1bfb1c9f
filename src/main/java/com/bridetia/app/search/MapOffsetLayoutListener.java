package com.bridetia.app.search;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * Sets the offset of the user location marker on the map so that it is in the center of the
 * visible map when part of the view is covered. This only needs to be done on the initial layout.
 */
final class MapOffsetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HomeActivity activity;

    MapOffsetLayoutListener(HomeActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public final void onGlobalLayout() {
        // Offset is half the overlay height minus the mask's top edge. For example, a height of
        // 1000 and a mask origin of 200 gives 300.
        activity.resultsMap.setUserLocationYOffset(activity.homeOverlay.getHeight() / 2 -
            activity.homeOverlay.getMapMaskYOrigin());

        // Removing itself limits this to the first layout. The removal method was renamed in Jelly
        // Bean, hence the version check.
        final ViewTreeObserver viewTreeObserver = activity.homeOverlay.getViewTreeObserver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            viewTreeObserver.removeOnGlobalLayoutListener(this);
        } else {
            viewTreeObserver.removeGlobalOnLayoutListener(this);
        }
    }
}
