/*
 * Applies an adults count chosen in a bounded occupancy editor to one basket line, passing the
 * line fixed at construction and the new quantity to the adapter listener's setAdults.
 */
package com.bridetia.app.rooms;

import com.bridetia.app.widgets.BoundedOccupancyEditor;
import com.bridetia.domain.basket.BasketLine;

final class BasketOccupancyIncrementListener implements BoundedOccupancyEditor.OnQuantityChangedListener {
    final RoomsAdapter adapter;
    final BasketLine basketItem;

    BasketOccupancyIncrementListener(RoomsAdapter adapter, BasketLine basketItem) {
        this.adapter = adapter;
        this.basketItem = basketItem;
    }

    @Override
    public final void onQuantityChanged(int quantity) {
        adapter.listener.setAdults(basketItem, quantity);
    }
}
