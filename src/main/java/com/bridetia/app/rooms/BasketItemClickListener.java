/*
 * Removes a basket line when its remove control is tapped: the line is read from the tapped view's
 * tag and passed to the adapter listener's removeItem.
 */
package com.bridetia.app.rooms;

import android.view.View;

import com.bridetia.domain.basket.BasketLine;

final class BasketItemClickListener implements View.OnClickListener {
    final RoomsAdapter adapter;

    BasketItemClickListener(RoomsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        BasketLine item = (BasketLine) view.getTag();
        adapter.listener.removeItem(item);
    }
}
