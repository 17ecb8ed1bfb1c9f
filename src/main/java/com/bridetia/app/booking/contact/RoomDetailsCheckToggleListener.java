/*
 * Lets a click toggle the room's sleep-room check box, so any checked-change listener on the box
 * runs as if the box itself had been tapped.
 */
package com.bridetia.app.booking.contact;

import android.view.View;

final class RoomDetailsCheckToggleListener implements View.OnClickListener {
    final BookingRoomDetailsView roomDetailsView;

    RoomDetailsCheckToggleListener(BookingRoomDetailsView bookingRoomDetailsView) {
        this.roomDetailsView = bookingRoomDetailsView;
    }

    @Override
    public final void onClick(View view) {
        this.roomDetailsView.sleepRoomCheckBox.setChecked(!this.roomDetailsView.sleepRoomCheckBox.isChecked());
    }
}
