/*
 * Starts checkout from the sticky basket bar: a booking tap calls the activity presenter's
 * proceedToBasket.
 */
package com.bridetia.app.rooms;

import com.bridetia.app.basket.BasketStickyBarView;

final class RoomsListStickyBarListener implements BasketStickyBarView.BookingButtonListener {
    final RoomsListActivity activity;

    RoomsListStickyBarListener(RoomsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBookingClicked() {
        activity.presenter.proceedToBasket();
    }
}
