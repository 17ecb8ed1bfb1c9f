/*
 * Records which room's sleep check box is selected on the contact details screen, then asks the
 * activity to uncheck the other rooms.
 */
package com.bridetia.app.booking.contact;

import android.view.View;

final class RoomDetailsSelectionListener implements BookingRoomDetailsView.RoomStayChangedListener {
    final ContactDetailsActivity activity;

    RoomDetailsSelectionListener(ContactDetailsActivity contactDetailsActivity) {
        this.activity = contactDetailsActivity;
    }

    @Override
    public final void onStayChanged(View view, boolean isStaying) {
        if (isStaying) {
            this.activity.selectedSleepCheckbox = view;
        } else if (this.activity.selectedSleepCheckbox == view) {
            this.activity.selectedSleepCheckbox = null;
        }
        this.activity.uncheckOtherRooms();
    }
}
