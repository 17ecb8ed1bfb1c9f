package com.bridetia.app.booking.contact;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

final class RoomDetailsFocusChangeListener implements FormFeedbackListener {
    final BookingRoomDetailsView roomDetailsView;

    RoomDetailsFocusChangeListener(BookingRoomDetailsView bookingRoomDetailsView) {
        this.roomDetailsView = bookingRoomDetailsView;
    }

    @Override
    public final void onValidityChanged(boolean hasError) {
        // Runs only when a field's error clears and countErrors on the guest container
        // returns zero. Errors are cleared before validateGuests runs again.
        if (!hasError && FormViewUtils.countErrors(this.roomDetailsView.guestDetailsContainer) == 0) {
            BookingRoomDetailsView.hideGuestDetailsErrorMessage(this.roomDetailsView);
            this.roomDetailsView.validateGuests();
        }
    }
}
