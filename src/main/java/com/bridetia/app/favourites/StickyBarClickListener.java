package com.bridetia.app.favourites;

import android.view.View;

/**
 * Click listener for the update-criteria button of a {@link HotelCountStickyBarView}.
 */
final class StickyBarClickListener implements View.OnClickListener {
    /**
     * Holds the bar this listener was attached to in onFinishInflate.
     */
    final HotelCountStickyBarView stickyBar;

    StickyBarClickListener(HotelCountStickyBarView stickyBar) {
        this.stickyBar = stickyBar;
    }

    @Override
    public final void onClick(View v) {
    }

}
