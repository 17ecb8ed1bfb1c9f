package com.bridetia.domain.booking2;

import android.support.annotation.NonNull;

import com.bridetia.data.net.ResultCallback;
import com.bridetia.domain.search.SearchCriteria;

/**
 * Common contract for requesting baskets.
 */
public interface BasketRequester {

  /**
   * Requests basket data.
   *
   * @param bookingId The booking reference.
   */
  void requestBaskets(int bookingId, @NonNull SearchCriteria criteria,
                      @NonNull ResultCallback<Basket> callback);

  /**
   * Requests basket data, forcing fresh data.
   *
   * @param bookingId The booking reference.
   */
  void requestBasketsFresh(int bookingId, @NonNull SearchCriteria criteria,
                           @NonNull ResultCallback<Basket> callback);
}
