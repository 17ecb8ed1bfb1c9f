/*
 * Opens one room's guest title dialog when a touch on its title field ends, after moving focus to
 * guestTitleLayout.
 */
package com.bridetia.app.booking.contact;

import android.view.MotionEvent;
import android.view.View;

final class RoomDetailsTouchListener implements View.OnTouchListener {
    final BookingRoomDetailsView roomDetailsView;

    RoomDetailsTouchListener(BookingRoomDetailsView bookingRoomDetailsView) {
        this.roomDetailsView = bookingRoomDetailsView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // 1 is MotionEvent.ACTION_UP, so the dialog opens once per tap, and returning true below
        // consumes every touch event.
        if (event.getAction() == 1) {
            this.roomDetailsView.guestTitleLayout.requestFocus();
            BookingRoomDetailsView.showGuestTitleDialog(this.roomDetailsView);
        }
        return true;
    }
}
