/*
 * Contract between the event handler and an analytics backend. init prepares the backend with a
 * context, and trackEvent sends a bare event. Each of the four payload methods pairs an
 * AnalyticsEvent token with an app event and may throw UnsupportedEncodingException while encoding
 * user data. setAdTrackingEnabled switches tracking on or off.
 */
package com.bridetia.external.tracking;

import android.content.Context;
import android.content.Intent;

import com.bridetia.app.payload.BasketFinalisedEvent;
import com.bridetia.app.payload.BookingConfirmationEvent;
import com.bridetia.app.payload.HotelPriceEvent;
import com.bridetia.app.payload.SearchResultsReceivedEvent;

import java.io.UnsupportedEncodingException;

public interface AnalyticsTracker {
  void init(Context context);
  void trackDeepLink(Intent intent);
  void trackEvent(AnalyticsEventHandler.AnalyticsEvent event);
  void trackBasket(AnalyticsEventHandler.AnalyticsEvent event, BasketFinalisedEvent basketEvent) throws
      UnsupportedEncodingException;
  void trackBooking(AnalyticsEventHandler.AnalyticsEvent event, BookingConfirmationEvent bookingEvent) throws
      UnsupportedEncodingException;
  void trackSearch(AnalyticsEventHandler.AnalyticsEvent event, SearchResultsReceivedEvent searchEvent) throws
      UnsupportedEncodingException;
  void trackHotelView(AnalyticsEventHandler.AnalyticsEvent event, HotelPriceEvent hotelEvent) throws
      UnsupportedEncodingException;
  void setAdTrackingEnabled(boolean enable);
}
