/*
 * Opens the room details screen for the room view's hotel and booking request, starting it from
 * the room view's context.
 */
package com.bridetia.app.booking.contact;

import android.content.Intent;
import android.view.View;

import com.bridetia.app.rooms.RoomDetailsActivity;

final class RoomDetailsClickListener implements View.OnClickListener {

	final BookingRoomDetailsView roomView;

	RoomDetailsClickListener(BookingRoomDetailsView roomView) {
		this.roomView = roomView;
	}

	@Override
	public final void onClick(final View view) {
		Intent intent = new Intent(roomView.context, RoomDetailsActivity.class);
		intent.putExtra("extra_hotel", roomView.hotel);
		intent.putExtra("extra_room", roomView.bookingRequest);
		roomView.context.startActivity(intent);
	}
}
