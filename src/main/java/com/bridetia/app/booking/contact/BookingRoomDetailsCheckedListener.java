/*
 * Reacts to the sleep-room check box on one room's details view. Checking it bolds the label,
 * closes the collapse animation and disables the guest title and name inputs, and unchecking
 * reverses each of these. Either way, the change is passed to the view's roomStayListener if one
 * is set.
 */
package com.bridetia.app.booking.contact;

import android.widget.CompoundButton;

import com.bridetia.R;
import com.bridetia.app.widgets.TypefaceTextView;

final class BookingRoomDetailsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final BookingRoomDetailsView roomDetailsView;
    final TypefaceTextView typefaceView;

    BookingRoomDetailsCheckedListener(BookingRoomDetailsView bookingRoomDetailsView, TypefaceTextView typefaceTextView) {
        this.roomDetailsView = bookingRoomDetailsView;
        this.typefaceView = typefaceTextView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        if (z) {
            this.typefaceView.setTypeface(this.roomDetailsView.context.getString(R.string.typeface_bold));
            this.roomDetailsView.collapseAnimation.close();
        } else {
            this.typefaceView.setTypeface(this.roomDetailsView.context.getString(R.string.typeface_regular));
            this.roomDetailsView.collapseAnimation.open();
        }
        // The three guest inputs are enabled exactly when the box is unchecked, and they change
        // state together.
        this.roomDetailsView.guestTitleLayout.setEnabled(!z);
        this.roomDetailsView.firstNameInput.setEnabled(!z);
        this.roomDetailsView.lastNameInput.setEnabled(!z);
        // roomStayListener may be null. The check box view itself is passed so the listener can
        // tell one room's box from another.
        if (this.roomDetailsView.roomStayListener != null) {
            this.roomDetailsView.roomStayListener.onStayChanged(this.roomDetailsView.sleepRoomCheckBox, z);
        }
    }
}
