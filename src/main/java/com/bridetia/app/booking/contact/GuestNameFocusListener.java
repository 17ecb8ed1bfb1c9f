package com.bridetia.app.booking.contact;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

/**
 * Reacts only to an invalid report while guestsLayout counts no form fields. It then clears the
 * layout error, saves and moves on.
 */
final class GuestNameFocusListener implements FormFeedbackListener {
	final BookingRoomDetailsView roomView;

	GuestNameFocusListener(BookingRoomDetailsView roomView) {
		this.roomView = roomView;
	}

	@Override
	public final void onValidityChanged(final boolean isValid) {
		if (!isValid && FormViewUtils.countFormFields(roomView.guestsLayout) == 0) {
			roomView.guestsLayout.setError(false);
			BookingRoomDetailsView.hideBedTypeErrorMessage(roomView);
			BookingRoomDetailsView.hideGuestDetailsErrorMessage(roomView);
		}
	}
}
