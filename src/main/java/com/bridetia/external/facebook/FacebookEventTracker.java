/*
 * Otto subscriber that turns the app's payload events into Facebook app-event names and Bundles of
 * parameters. Most handlers fill a Bundle from the event's hotel and search criteria and pass it
 * to trackEvent. trackEvent writes a debug line through Timber and then hands the Bundle to the
 * AnalyticsTracker. Booking confirmations go through logPurchase instead, with the price total and
 * its currency. Ad-tracking changes only toggle the tracker's data-usage limit. The handlers read
 * nested event fields directly, so a null hotel, location, criteria or booking throws a
 * NullPointerException.
 */
package com.bridetia.external.facebook;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bridetia.app.payload.AdTrackingChangedEvent;
import com.bridetia.app.payload.AddSavedCardEvent;
import com.bridetia.app.payload.AppLaunchEvent;
import com.bridetia.app.payload.BasketFinalisedEvent;
import com.bridetia.app.payload.BookingConfirmationEvent;
import com.bridetia.app.payload.SearchRequestEvent;
import com.bridetia.app.payload.UserRegisteredEvent;
import com.bridetia.app.payload.HotelPriceEvent;
import com.bridetia.data.parsing.DateUtils;
import com.bridetia.domain.search.SearchCriteria;
import com.bridetia.util.BundleUtils;
import com.squareup.otto.Subscribe;

import java.util.Currency;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Translates app events into Facebook-specific ones
 */
public final class FacebookEventTracker {
    /**
     * Used only to render the search description text in onSearchRequest.
     */
    @NonNull private final Context context;
    @NonNull private final AnalyticsTracker tracker;

    public FacebookEventTracker(final Context context, final AnalyticsTracker tracker) {
        this.context = context;
        this.tracker = tracker;
    }

    @Subscribe
    public final void onAppLaunch(final AppLaunchEvent event) {
        Bundle bundle = new Bundle();
        // The marker key carries an empty string as its value.
        bundle.putString("Launch", "");
        trackEvent("fb_mobile_activate_app", bundle);
    }

    @Subscribe
    public final void onBookingConfirmation(final BookingConfirmationEvent event) {
        Bundle bundle = new Bundle();
        bundle.putInt("Content ID", event.hotel.id);
        bundle.putString("Description", event.hotel.name);
        bundle.putString("Check in Date", DateUtils.formatIsoDate(event.searchCriteria.getDate()));
        // Signed day count from today to check-in; for example, a check-in three days ahead gives
        // 3.
        bundle.putInt("Advance Booking Window", daysFromToday(event.searchCriteria.getDate()));
        bundle.putInt("Number of Nights", event.bookingResponse.booking.noOfNights);
        // Same currency code that is later converted into a Currency for logPurchase.
        bundle.putString("fb_currency", event.bookingResponse.booking.priceBreakdown.priceInUserCurrency.currencyCode);
        bundle.putString("Location", event.hotel.location.city);
        bundle.putDouble("Value", event.bookingResponse.booking.priceBreakdown.priceInUserCurrency.total.doubleValue());
        bundle.putInt("Number of Rooms", event.bookingResponse.booking.rooms.size());
        bundle.putInt("Number of Nights", event.searchCriteria.mNights);
        bundle.putInt("Number of Adults", event.searchCriteria.mAdults);
        bundle.putInt("Number of Children", event.searchCriteria.mChildren);
        // Only the debug line is written here. The event itself reaches the tracker as a purchase
        // in the next call, not through logEvent.
        logEventSent("fb_mobile_purchase", bundle);
        // Currency.getInstance throws IllegalArgumentException when the code is not a supported
        // ISO 4217 currency code, and in that case nothing is sent.
        tracker.logPurchase(event.bookingResponse.booking.priceBreakdown.priceInUserCurrency.total,
                Currency.getInstance(event.bookingResponse.booking.priceBreakdown.priceInUserCurrency.currencyCode), bundle);
    }

    /**
     * Counts whole days between today's local date and the given date. The result is negative for
     * past dates and 0 for today.
     */
    private static int daysFromToday(final LocalDate date) {
        return Days.daysBetween(LocalDate.now(), date).getDays();
    }

    @Subscribe
    public final void onHotelDetails(final HotelPriceEvent hde) {
        Bundle bundle = new Bundle();
        bundle.putString("Content ID", Integer.toString(hde.hotel.id));
        bundle.putString("Description", hde.hotel.name);
        bundle.putString("Check in Date", DateUtils.formatIsoDate(hde.searchCriteria.getDate()));
        bundle.putInt("Advance Booking Window", daysFromToday(hde.searchCriteria.getDate()));
        bundle.putInt("Content ID", hde.hotel.id);
        bundle.putString("Location", hde.hotel.location.city);
        bundle.putInt("Number of Adults", hde.searchCriteria.mAdults);
        bundle.putInt("Number of Children", hde.searchCriteria.mChildren);
        trackEvent("fb_mobile_content_view", bundle);
    }

    @Subscribe
    public final void onBasketFinalised(final BasketFinalisedEvent event) {
        Bundle p = new Bundle();
        p.putString("Description", event.hotel.name);
        p.putString("Check in Date", DateUtils.formatIsoDate(event.searchCriteria.getDate()));
        p.putInt("Advance Booking Window", daysFromToday(event.searchCriteria.getDate()));
        p.putInt("Content ID", event.hotel.id);
        p.putString("Location", event.hotel.location.city);
        p.putInt("Number of Adults", event.searchCriteria.mAdults);
        p.putInt("Number of Children", event.searchCriteria.mChildren);
        // The number of rooms is taken from the basket's item count rather than from the search
        // criteria.
        p.putInt("Number of Rooms", event.basket.getItemCount());
        trackEvent("fb_mobile_initiated_checkout", p);
    }

    @Subscribe
    public final void onSearchRequest(final SearchRequestEvent event) {
        Bundle p = new Bundle();
        final SearchCriteria criteria = event.query.criteria;
        final LocalDate date = criteria.getDate();
        // The parameter object needs the context to produce its text.
        p.putString("fb_search_string", event.query.parameter.getTextDescription(context));
        p.putString("Check in Date", DateUtils.formatIsoDate(date));
        p.putInt("Advance Booking Window", daysFromToday(date));
        p.putInt("Number of Nights", criteria.mNights);
        p.putInt("Number of Adults", criteria.mAdults);
        p.putInt("Number of Children", criteria.mChildren);
        trackEvent("fb_mobile_search", p);
    }

    @Subscribe
    public final void onUserRegistered(final UserRegisteredEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString("Registration Method", "email");
        trackEvent("fb_mobile_complete_registration", bundle);
    }

    @Subscribe
    public final void onAddSavedCardEvent(final AddSavedCardEvent event) {
        trackEvent("fb_mobile_add_payment_info", new Bundle());
    }

    @Subscribe
    public final void onEnableDisableAdTracking(final AdTrackingChangedEvent event) {
        // The flag is inverted, so enabled ad tracking turns the data-usage limit off, and
        // disabled ad tracking turns it on.
        tracker.setLimitDataUsage(!event.enabled);
    }

    /**
     * Writes the debug line first and then sends the event, so the log shows each event even if
     * the tracker call throws.
     */
    private void trackEvent(final String name, final Bundle bundle) {
        logEventSent(name, bundle);
        tracker.logEvent(name, bundle);
    }

    private static void logEventSent(final String name, final Bundle bundle) {
        // Converts the whole Bundle to text through BundleUtils and logs it at debug level.
        timber.log.Timber.d("Facebook event sent: %s: %s", name, BundleUtils.bundleToString(bundle));
    }
}
