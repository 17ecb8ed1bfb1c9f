/*
 * Turns each Otto bus event into one tracker call. App launch initialises the tracker; search
 * results, hotel views, finalised baskets and confirmed bookings go to the matching track method
 * with a fixed AnalyticsEvent; screen starts send a bare event; ad tracking changes switch
 * tracking on or off. Beyond the context and tracker it was built with, the handler keeps no
 * state.
 */
package com.bridetia.external.tracking;

import android.content.Context;

import com.bridetia.app.payload.AdTrackingChangedEvent;
import com.bridetia.app.payload.AppLaunchEvent;
import com.bridetia.app.payload.BasketFinalisedEvent;
import com.bridetia.app.payload.BookingConfirmationEvent;
import com.bridetia.app.payload.HotelPriceEvent;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.app.payload.SearchResultsReceivedEvent;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;

/**
 * Forwards app events received from the event bus to the analytics tracker.
 */
public final class AnalyticsEventHandler {

  private final Context context;
  private final AnalyticsTracker tracker;

  public AnalyticsEventHandler(Context context, AnalyticsTracker tracker) {
    this.context = context;
    this.tracker = tracker;
  }

  /**
   * init is what creates the Adjust activity handler that setAdTrackingEnabled and trackDeepLink
   * rely on.
   */
  @Subscribe
  public final void onAppLaunch(final AppLaunchEvent event) {
    tracker.init(context);
  }

  /**
   * UnsupportedEncodingException from encoding the email is declared rather than caught, so it
   * propagates out to the bus.
   */
  @Subscribe
  public final void onBookingConfirmation(BookingConfirmationEvent event)
      throws UnsupportedEncodingException {
    tracker.trackBooking(AnalyticsEvent.BOOKING_COMPLETE, event);
  }

  @Subscribe
  public final void onViewHotelDetails(HotelPriceEvent event) throws UnsupportedEncodingException {
    tracker.trackHotelView(AnalyticsEvent.HOTEL_VIEWED, event);
  }

  @Subscribe
  public final void onSearchRequest(SearchResultsReceivedEvent event)
      throws UnsupportedEncodingException {
    tracker.trackSearch(AnalyticsEvent.SEARCH, event);
  }

  @Subscribe
  public final void onBasketFinalised(BasketFinalisedEvent event)
      throws UnsupportedEncodingException {
    tracker.trackBasket(AnalyticsEvent.BOOKING_STARTED, event);
  }

  @Subscribe
  public final void onScreenStart(ScreenStartEvent event) {
    // The event's contents are not read, so every screen start sends the same token.
    tracker.trackEvent(AnalyticsEvent.SCREEN_VIEWED);
  }

  @Subscribe
  public final void onEnableDisableAdTracking(final AdTrackingChangedEvent event) {
    tracker.setAdTrackingEnabled(event.enabled);
  }

  /**
   * Each constant carries the token string that AdjustTracker passes to new AdjustEvent.
   */
  public enum AnalyticsEvent {
    SCREEN_VIEWED("EVENT_TOKEN_SCREEN_VIEWED"),
    SEARCH("EVENT_TOKEN_SEARCH"),
    HOTEL_VIEWED("EVENT_TOKEN_HOTEL_VIEWED"),
    BOOKING_STARTED("EVENT_TOKEN_BOOKING_STARTED"),
    BOOKING_COMPLETE("EVENT_TOKEN_BOOKING_COMPLETE");

    public final String token;

    AnalyticsEvent(String token) {
      this.token = token;
    }
  }

}
