package com.bridetia.app.booking.contact;

import android.content.DialogInterface;

/**
 * Dialog click handler for one room's guest title picker: the tapped index picks an entry from
 * guestTitles, and that entry goes to the room details view's setGuestTitle.
 */
final class GuestTitleClickListener implements DialogInterface.OnClickListener {
    final String[] guestTitles;
    final BookingRoomDetailsView roomDetailsView;

    GuestTitleClickListener(BookingRoomDetailsView bookingRoomDetailsView, String[] strArr) {
        this.roomDetailsView = bookingRoomDetailsView;
        this.guestTitles = strArr;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        this.roomDetailsView.setGuestTitle(this.guestTitles[i]);
    }
}
