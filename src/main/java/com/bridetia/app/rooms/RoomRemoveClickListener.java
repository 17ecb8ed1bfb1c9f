/*
 * Sends the room bound at construction to the adapter listener's addRoomToBasket when its view is
 * tapped; the tapped view itself is not used.
 */
package com.bridetia.app.rooms;

import android.view.View;

import com.bridetia.domain.booking2.Basket.BasketItem;

final class RoomRemoveClickListener implements View.OnClickListener {
    final RoomsAdapter adapter;
    final BasketItem room;

    RoomRemoveClickListener(RoomsAdapter adapter, BasketItem room) {
        this.adapter = adapter;
        this.room = room;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.addRoomToBasket(room);
    }
}
