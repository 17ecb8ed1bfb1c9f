package com.bridetia.app.booking.contact;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

/**
 * Reacts only to a cleared error while guestsLayout has no field in error. It then clears the
 * layout error, saves and moves on.
 */
final class GuestNameFocusListener implements FormFeedbackListener {
	final BookingRoomDetailsView roomView;

	GuestNameFocusListener(BookingRoomDetailsView roomView) {
		this.roomView = roomView;
	}

	@Override
	public final void onValidityChanged(final boolean hasError) {
		if (!hasError && FormViewUtils.countErrors(roomView.guestsLayout) == 0) {
			roomView.guestsLayout.setError(false);
			BookingRoomDetailsView.hideBedTypeErrorMessage(roomView);
			BookingRoomDetailsView.hideGuestDetailsErrorMessage(roomView);
		}
	}
}
