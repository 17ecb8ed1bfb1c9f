package com.bridetia.app.booking.contact;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

final class RoomDetailsFocusChangeListener implements FormFeedbackListener {
    final BookingRoomDetailsView roomDetailsView;

    RoomDetailsFocusChangeListener(BookingRoomDetailsView bookingRoomDetailsView) {
        this.roomDetailsView = bookingRoomDetailsView;
    }

    @Override
    public final void onValidityChanged(boolean valid) {
        // Runs only when invalid is reported and countFormFields on the guest container returns
        // zero. Errors are cleared before validateGuests runs again.
        if (!valid && FormViewUtils.countFormFields(this.roomDetailsView.guestDetailsContainer) == 0) {
            BookingRoomDetailsView.hideGuestDetailsErrorMessage(this.roomDetailsView);
            this.roomDetailsView.validateGuests();
        }
    }
}
