/*
 * Marks a room's bed type as double by setting 0, which is distinct from the -1 that validateForm
 * treats as unselected, and clears the room's error. It then shows the double option in bold with
 * its active icon and returns the twin option to regular text and its default icon.
 */
package com.bridetia.app.booking.contact;

import android.view.View;
import android.widget.ImageView;

import com.bridetia.R;
import com.bridetia.app.widgets.TypefaceTextView;

final class DoubleRoomClickListener implements View.OnClickListener {

	final BookingRoomBedTypeView roomView;

	final TypefaceTextView doubleRoomLabel;

	final ImageView doubleRoomIcon;

	final TypefaceTextView twinRoomLabel;

	final ImageView twinRoomIcon;

	DoubleRoomClickListener(BookingRoomBedTypeView roomView,
			TypefaceTextView doubleRoomLabel,
			ImageView doubleRoomIcon,
			TypefaceTextView twinRoomLabel,
			ImageView twinRoomIcon) {
		this.roomView = roomView;
		this.doubleRoomLabel = doubleRoomLabel;
		this.doubleRoomIcon = doubleRoomIcon;
		this.twinRoomLabel = twinRoomLabel;
		this.twinRoomIcon = twinRoomIcon;
	}

	@Override
	public final void onClick(final View view) {
		roomView.bedType = 0;
		roomView.setError(false);
		doubleRoomLabel.setTypeface(roomView.context.getString(R.string.typeface_bold));
		doubleRoomIcon.setImageResource(R.drawable.booking_options_double_room_active);
		twinRoomLabel.setTypeface(roomView.context.getString(R.string.typeface_regular));
		twinRoomIcon.setImageResource(R.drawable.booking_options_twin_room_default);
	}
}
