/*
 * Handles the hotel details load. On success it binds the HotelResponse to the activity and then
 * either shows the prices it already holds or starts a room-rates request. On failure it shows one
 * error dialog and hides progress.
 */
package com.bridetia.app.hotels;

import com.bridetia.R;
import com.bridetia.data.hotels.HotelResponse;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.ErrorDialogs;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.rooms.RoomRatesRequest;

final class HotelResponseCallback implements ResultCallback
{
  final HotelDetailsActivity activity;

  HotelResponseCallback(HotelDetailsActivity activity)
  {
    this.activity = activity;
  }

  @Override public final void onSuccess(Object hotel, boolean paginationEnabled)
  {
    // The cast assumes this callback only receives a HotelResponse; any other type throws
    // ClassCastException.
    HotelResponse hotelResponse = (HotelResponse) hotel;
    // bindHotel runs before the branches below, which read activity.hotel and hasPriceInfo.
    activity.bindHotel(hotelResponse);
    if (activity.hasPriceInfo())
    {
      if (!activity.isFullHotel)
      {
        activity.showPrices(activity.hotel, activity.searchCriteriaManager.criteria.mNights, activity.priceInfo);
      }
      else
      {
        activity.showFullHotel(activity.hotel);
      }

      activity.postChooseRoomEvent();
    }
    else
    {
      // Without price info, rates are requested for hotel.id with the current criteria and
      // currency code. The request is kept in roomsRequest, and roomsListener receives its result.
      activity.roomsRequest = new RoomRatesRequest(activity.dataService, activity.context, activity.ratesRepository, activity.hotel.id,
          activity.searchCriteriaManager.criteria, activity.settingsStore.getCurrencyCode(), false);
      activity.networkClient.enqueue(activity.roomsRequest, activity.roomsListener);
      activity.updateStickyBar(false);
    }
  }

  @Override public final void onError(Throwable error)
  {
    boolean displayedError = false;
    // An ApiErrorException gets the fixed hotel-details strings, while any other throwable gets
    // the throwable-based dialog; the flag makes sure only one of the two is shown.
    if (error instanceof ApiErrorException)
    {
      ErrorDialogs.showErrorDialogAndFinish(activity, true, R.string.hotel_details_error_title, R.string.hotel_details_error_message);
      displayedError = true;
    }

    if (!displayedError) ErrorDialogs.showErrorForThrowableAndFinish(activity, true, error);
    activity.hideProgress();
  }
}
