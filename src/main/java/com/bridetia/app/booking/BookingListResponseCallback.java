/*
 * Receives the booking list result for BookingListActivity. On success with at least one booking,
 * it records the last update time and refills the adapter. It also sets the adapter's upcoming and
 * previous counts and cache flag, shows the list and reports the view to tracking. A null or empty
 * list shows the no-results view instead. Errors open a dialog and finish the activity. Every path
 * ends by hiding progress.
 */
package com.bridetia.app.booking;

import android.view.View;

import com.bridetia.R;
import com.bridetia.data.booking.BookingListRequest;
import com.bridetia.data.booking.BookingListResponse;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.ErrorDialogs;
import com.bridetia.data.net.ResultCallback;

final class BookingListResponseCallback implements ResultCallback<BookingListResponse> {
    final BookingListActivity activity;

    BookingListResponseCallback(BookingListActivity activity) {
        this.activity = activity;
    }

    @Override public final void onSuccess(BookingListResponse response, boolean fromCache) {
        // Both a null and an empty bookings list take the no-results branch; the adapter then
        // keeps whatever it held before.
        if ((response.bookings != null) && (response.bookings.size() > 0)) {
            // A fresh BookingListRequest is built only to read its last-updated time; nothing is
            // enqueued here.
            activity.lastUpdateTime = new BookingListRequest(activity.dataService, activity.context).getLastUpdatedTime();

            // The adapter is cleared before the refill so a repeat response, such as cached data
            // followed by network data, does not duplicate rows.
            activity.adapter.clear();
            for (BookingListResponse.Booking booking : response.bookings) {
                activity.adapter.add(booking);
            }
            activity.adapter.upcomingCount = response.futureCount;
            activity.adapter.previousCount = response.pastCount;
            activity.adapter.cached = fromCache;
            activity.adapter.notifyDataSetChanged();

            activity.listView.setVisibility(View.VISIBLE);
            activity.noResultsView.setVisibility(View.GONE);

            // The first argument is the server's total, for example 3 upcoming plus 5 past gives
            // 8, while the second is how many bookings this response actually held.
            activity.trackViewed(response.futureCount + response.pastCount, response.bookings.size());
        } else {
            activity.listView.setVisibility(View.GONE);
            activity.noResultsView.setVisibility(View.VISIBLE);
        }

        activity.hideProgress();
    }

    @Override public final void onError(Throwable t) {
        boolean handled = false;
        // An ApiErrorException gets the booking-list-specific title and message; every other
        // throwable falls through to the generic dialog chosen from the throwable.
        if (t instanceof ApiErrorException) {
            handled = true;
            ErrorDialogs.showErrorDialogAndFinish(activity, true, R.string.booking_list_error_title,
                    R.string.booking_list_error_message);
        }

        if (!handled) {
            ErrorDialogs.showErrorForThrowableAndFinish(activity, true, t);
        }
        activity.hideProgress();
    }

}
