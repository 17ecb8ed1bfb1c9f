/*
 * Applies the result of a search made with the activity's current criteria. On success it picks
 * the cheapest basket item that exactly matches the criteria and stores it as priceInfo, or marks
 * the hotel full if none matches; it then saves the criteria and clears the rooms request. On
 * failure it shows an error and restores the criteria last saved in SearchCriteriaStore.
 */
package com.bridetia.app.hotels;

import com.bridetia.R;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.ErrorDialogs;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.search.SearchCriteriaStore;
import com.bridetia.domain.booking2.Basket;
import com.bridetia.domain.booking2.Basket.BasketItem;
import com.bridetia.domain.search.SearchCriteria;

final class HotelSearchCallback implements ResultCallback
{
  final HotelDetailsActivity activity;

  HotelSearchCallback(HotelDetailsActivity activity)
  {
    this.activity = activity;
  }

  @Override public final void onSuccess(Object results, boolean paginationEnabled)
  {
    Basket basket = (Basket) results;
    SearchCriteria criteria = activity.searchCriteriaManager.criteria;
    // pick the cheapest item that matches the search criteria
    BasketItem bestPriceItem = null;
    for (BasketItem current : basket.getItems())
    {
      if (!current.matchesExactly(criteria)) continue;
      // A later item replaces the current best only if it is strictly cheaper, so on equal prices
      // the earlier item in basket order wins. For example, prices 90, 80, 80 keep the second
      // item.
      if (bestPriceItem != null && current.comparePriceTo(bestPriceItem) >= 0) continue;
      bestPriceItem = current;
    }

    // Read before priceInfo is overwritten below, so it reflects the state before this search.
    boolean hadPriceInfo = activity.hasPriceInfo();
    // No matching item, including an empty basket, means the hotel is shown as full and priceInfo
    // is set to null.
    activity.isFullHotel = bestPriceItem == null;
    if (!activity.isFullHotel)
    {
      activity.priceInfo = new HotelDetailsActivity.PriceWithOffer(bestPriceItem.getPriceBreakdown(), bestPriceItem.getCancellationPolicy());
      activity.showPrices(activity.hotel, activity.searchCriteriaManager.criteria.mNights, activity.priceInfo);
    }
    else
    {
      activity.priceInfo = null;
      activity.showFullHotel(activity.hotel);
    }

    // If prices were already shown, this result is tracked as a criteria update; otherwise it is
    // the first price shown, and the choose-room event is posted instead.
    if (hadPriceInfo)
    {
      activity.trackCriteriaUpdated(activity.isFullHotel);
    }
    else
    {
      activity.postChooseRoomEvent();
    }

    //update search criteria storage
    SearchCriteriaStore.getInstance(activity.context).saveCriteria(activity.searchCriteriaManager.criteria);
    activity.clearRoomsRequest();
    activity.hideProgress();
  }

  @Override public final void onError(Throwable error)
  {
    // True when the activity holds no price info yet; this value is passed to whichever error
    // dialog is shown.
    boolean hadPriceInfo = !activity.hasPriceInfo();
    if (error instanceof ApiErrorException)
    {
      ErrorDialogs.showErrorDialogAndFinish(activity, hadPriceInfo, R.string.hotel_details_error_title, R.string.hotel_details_error_message);
    }
    else
    {
      ErrorDialogs.showErrorForThrowableAndFinish(activity, hadPriceInfo, error);
    }

    // Rolls the criteria back to the copy in SearchCriteriaStore, which onSuccess writes, and
    // refreshes the search title to match.
    SearchCriteria criteria = SearchCriteriaStore.getInstance(activity.context).loadCriteria();
    activity.searchCriteriaManager.setCriteria(criteria);
    activity.updateSearchTitle();
    activity.clearRoomsRequest();
    activity.hideProgress();
  }
}
