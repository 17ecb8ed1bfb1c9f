/*
 * Marks a room's bed type as twin by setting 1, which is distinct from the -1 that validateForm
 * treats as unselected, and clears the room's error. It then shows the twin option in bold with
 * its active icon and returns the double option to regular text and its default icon.
 */
package com.bridetia.app.booking.contact;

import android.view.View;
import android.widget.ImageView;

import com.bridetia.R;
import com.bridetia.app.widgets.TypefaceTextView;

final class TwinRoomClickListener implements View.OnClickListener {

	final BookingRoomBedTypeView roomView;

	final TypefaceTextView twinRoomLabel;

	final ImageView twinRoomIcon;

	final TypefaceTextView doubleRoomLabel;

	final ImageView doubleRoomIcon;

	TwinRoomClickListener(BookingRoomBedTypeView roomView,
			TypefaceTextView twinRoomLabel,
			ImageView twinRoomIcon,
			TypefaceTextView doubleRoomLabel,
			ImageView doubleRoomIcon) {
		this.roomView = roomView;
		this.twinRoomLabel = twinRoomLabel;
		this.twinRoomIcon = twinRoomIcon;
		this.doubleRoomLabel = doubleRoomLabel;
		this.doubleRoomIcon = doubleRoomIcon;
	}

	@Override
	public final void onClick(final View view) {
		roomView.bedType = 1;
		roomView.setError(false);
		twinRoomLabel.setTypeface(roomView.context.getString(R.string.typeface_bold));
		twinRoomIcon.setImageResource(R.drawable.booking_options_twin_room_active);
		doubleRoomLabel.setTypeface(roomView.context.getString(R.string.typeface_regular));
		doubleRoomIcon.setImageResource(R.drawable.booking_options_double_room_default);
	}
}
