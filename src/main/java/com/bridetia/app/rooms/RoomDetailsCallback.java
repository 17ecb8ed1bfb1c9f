/*
 * Handles the result of a room details request for its activity: a successful response is
 * displayed, and any error shows a dialog and hides the progress indicator.
 */
package com.bridetia.app.rooms;

import com.bridetia.R;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.ErrorDialogs;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.rooms.RoomDetailsResponse;

final class RoomDetailsCallback implements ResultCallback<RoomDetailsResponse> {
    final RoomDetailsActivity activity;

    RoomDetailsCallback(RoomDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(RoomDetailsResponse data, boolean fromCache) {
        activity.displayRoomDetails(data);
    }

    @Override
    public final void onError(Throwable t) {
        boolean handled = false;
        // API errors get the room-details-unavailable title and message; every other throwable
        // falls through to the generic dialog built from the throwable itself.
        if (t instanceof ApiErrorException) {
            handled = true;
            ErrorDialogs.showErrorDialogAndFinish(activity, true, R.string.room_details_unavailable_title, R.string.room_details_unavailable_message);
        }
        if (!handled) {
            ErrorDialogs.showErrorForThrowableAndFinish(activity, true, t);
        }
        // Runs after either dialog, so progress is hidden on every error path.
        activity.hideProgress();
    }
}
