/*
 * On a tap, records the book-now selection with the activity first and then starts booking the
 * room.
 */
package com.bridetia.app.rooms;

import android.view.View;

final class RoomDetailsClickListener implements View.OnClickListener {
    final RoomDetailsActivity activity;

    RoomDetailsClickListener(RoomDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.trackBookNowSelected();
        activity.bookRoom();
    }
}
