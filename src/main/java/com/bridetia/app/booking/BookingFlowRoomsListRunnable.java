/*
 * Returns the booking flow to RoomsListActivity when run, for use as a dialog button action.
 */
package com.bridetia.app.booking;

import com.bridetia.app.rooms.RoomsListActivity;

final class BookingFlowRoomsListRunnable implements Runnable {
    final BookingFlowActivity activity;

    BookingFlowRoomsListRunnable(BookingFlowActivity activity) {
        this.activity = activity;
    }

    @Override public final void run() {
        activity.returnToActivity(RoomsListActivity.class);
    }
}
