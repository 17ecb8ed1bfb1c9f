package com.bridetia.app.booking.contact;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

/**
 * On a cleared error with no field in error in the bed type section, saves the room and
 * revalidates its guests.
 */
final class GuestPhoneFocusListener implements FormFeedbackListener {
	final BookingRoomDetailsView roomView;

	GuestPhoneFocusListener(BookingRoomDetailsView roomView) {
		this.roomView = roomView;
	}

	@Override
	public final void onValidityChanged(final boolean hasError) {
		if (!hasError && FormViewUtils.countErrors(roomView.bedTypeContainer) == 0) {
			BookingRoomDetailsView.hideBedTypeErrorMessage(roomView);
			roomView.validateGuests();
		}
	}
}
