/*
 * Receives app events delivered by Otto to the @Subscribe methods and turns each into Google
 * Analytics hits through the shared AnalyticsTracker: screen views, category/action events with an
 * optional label and value, and, for bookings, a transaction hit plus an item hit sent straight on
 * the underlying tracker. Otto delivers events only to an instance registered with a bus. Several
 * handlers read the tracker's current screen name, so what they record depends on the most recent
 * trackScreen call. The context is used only when comparing a search with the stored last search.
 */
package com.bridetia.external.analytics;

import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.bridetia.app.component.ComponentHolder;
import com.bridetia.app.payload.AddSavedCardEvent;
import com.bridetia.app.payload.AddToCalendarEvent;
import com.bridetia.app.payload.AdTrackingChangedEvent;
import com.bridetia.app.payload.BasketFinalisedEvent;
import com.bridetia.app.payload.BookingConfirmationEvent;
import com.bridetia.app.payload.CampaignPromotionSearchCriteriaEvent;
import com.bridetia.app.payload.DeleteSavedCardEvent;
import com.bridetia.app.payload.HomePageEvent;
import com.bridetia.app.payload.NoResultsEvent;
import com.bridetia.app.payload.RecentSearchSelectedEvent;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.app.payload.SearchRequestEvent;
import com.bridetia.app.payload.SearchResultSelectedEvent;
import com.bridetia.app.payload.SearchResultsReceivedEvent;
import com.bridetia.app.payload.holders.LabelHolder;
import com.bridetia.app.payload.holders.NameHolder;
import com.bridetia.app.search.query.SearchQueryHolder;
import com.bridetia.app.security.ProviderInstallFailure;
import com.bridetia.data.parsing.DateUtils;
import com.bridetia.data.search.SearchCriteriaStore;
import com.bridetia.data.search.recent.HistoricSearchQuery;
import com.bridetia.domain.basket.HotelSearchResult;
import com.bridetia.domain.notification.holder.FlaggedNotification;
import com.bridetia.domain.notification.holder.NotificationHolder;
import com.bridetia.domain.notification.holder.NotificationWrapper;
import com.bridetia.domain.pricing.PriceBreakdown;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is listening for events that need to go to Google Analytics
 */
public final class AnalyticsEventListener {
    /**
     * Used only by onSearchResultsReceived, both to load the last stored search and to build the
     * text descriptions of search parameters that are compared.
     */
    private final Context context;
    /**
     * Shared wrapper around the Google Analytics tracker; onBookingConfirmation and
     * onEnableDisableAdTracking bypass its helpers and use its package-visible tracker field
     * directly.
     */
    private final AnalyticsTracker analytics;

    public AnalyticsEventListener(Context context, AnalyticsTracker analyticsTracker) {
        this.context = context;
        this.analytics = analyticsTracker;
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onBookingConfirmation(BookingConfirmationEvent event) {
        // Revenue and item price both use the total in the user's currency, together with that
        // currency code.
        PriceBreakdown.Price price = event.bookingResponse.booking.priceBreakdown.priceInUserCurrency;
        // Both hits carry the booking reference as transaction id so they are linked. The item SKU
        // comes from the first room only, so at least one room is expected. The category is
        // "rooms,adults,children" (2 rooms, 3 adults, 1 child gives "2,3,1"), and the quantity is
        // the number of nights.
        double total = price.total.doubleValue();
        // The transaction information
        analytics.tracker.send(
                new HitBuilders.TransactionBuilder()
                        .setTransactionId(event.bookingResponse.booking.reference)
                        .setAffiliation(event.basket.getLabel())
                        .setRevenue(total)
                        .setCurrencyCode(price.currencyCode)
                        .build());
        // The item transaction information to go with the one above
        analytics.tracker.send(
                new HitBuilders.ItemBuilder()
                        .setTransactionId(event.bookingResponse.booking.reference)
                        .setName(event.bookingResponse.booking.hotelName)
                        .setSku(String.valueOf(event.bookingResponse.booking.rooms.get(0).roomId))
                        .setCategory(AnalyticsTracker.joinThree(event.bookingResponse.booking.noOfRooms,
                                event.basket.getAdultCount(),
                                event.basket.getChildCount()))
                        .setPrice(total)
                        .setQuantity((long) event.bookingResponse.booking.noOfNights)
                        .setCurrencyCode(price.currencyCode)
                        .build());

        // origin_screen comes from the event's own origin screen, not from the tracker.
        analytics.trackEventWithLabel("booking_confirmation",
                "booking_initiated",
                new EventParamsBuilder().add("origin_screen", event.reference).build());
    }

    /**
     * The screen parameter is whatever screen name the tracker holds at this moment, that is, the
     * last screen sent through trackScreen.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public void onBasketFinalised(BasketFinalisedEvent event) {
        analytics.trackEventWithLabel("book_now",
                "book_now_selected",
                new EventParamsBuilder().add("screen", analytics.getScreenName()).build());
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onAddToCalendarEvent(AddToCalendarEvent event) {
        analytics.trackEventWithLabel("calendar",
                "add_booking_to_calendar",
                new EventParamsBuilder().add("result", event.added ? "success" : "failure").build());
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onRecentSearchSelected(RecentSearchSelectedEvent event) {
        // The list position goes out twice: as a label parameter and as the numeric event value.
        // "valid" is the inverse of flagOne.
        analytics.trackEventWithLabelAndValue("search_recent",
                "search_recent_selected",
                new EventParamsBuilder().add("filtered", event.flagTwo)
                        .add("valid", !event.flagOne)
                        .add("position", event.index)
                        .build(), (long) event.index);
    }

    /**
     * The screen value is fixed here because cards are only added from the card details screen;
     * the result reflects the event's saved flag.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public void onAddSavedCard(AddSavedCardEvent event) {
        analytics.trackEventWithLabel("saved_cards",
                "add_card",
                new EventParamsBuilder()
                        .add("screen", "card_details")
                        .add("result", event.saved ? "success" : "failure")
                        .build());
    }

    /**
     * The result comes from the confirmed flag, while "expired" is taken from the deleted flag.
     */
    @Subscribe
    @SuppressWarnings("unused")
    public void onDeleteSavedCard(DeleteSavedCardEvent event) {
        analytics.trackEventWithLabel("saved_cards",
                "remove_card",
                new EventParamsBuilder()
                        .add("screen", "my_account")
                        .add("result", event.confirmed ? "success" : "failure")
                        .add("expired", event.deleted)
                        .build());
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onSearchRequest(SearchRequestEvent event) {
        // Searches without a parameter are not tracked. Category and action come from the
        // parameter itself. The label joins the ISO-formatted date, adults and children, for
        // example 2 adults and 0 children give "<date>,2,0". The value is the number of nights.
        if (event.query.parameter != null) {
            analytics.trackEventWithLabelAndValue(event.query.parameter.getAnalyticsCategory(),
                    event.query.parameter.getAnalyticsAction(),
                    AnalyticsTracker.joinThree(DateUtils.formatIsoDate(event.query.criteria.getDate()),
                            event.query.criteria.mAdults, event.query.criteria.mChildren),
                    (long) event.query.criteria.mNights);
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onSearchResultSelected(SearchResultSelectedEvent event) {
        // A hotel without an offer is reported with the type "none".
        final String offer_type = event.hotel.offer == null ?
                "none" : event.hotel.offer.getAnalyticsTypeName();
        analytics.trackEventWithLabel("search_results",
                "hotel_selected",
                new EventParamsBuilder().add("offer_type", offer_type).build());
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onHomePage(HomePageEvent event) {
        // Goes through trackScreen, so it also becomes the current screen name and enters the
        // recent-screens list.
        analytics.trackScreen("homepage");
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onSearchResultsReceived(SearchResultsReceivedEvent event) {
        // Did location, dates or occupancy change
        final SearchQueryHolder query = event.query;
        // Only the first page is tracked, so loading further pages does not log the search or its
        // filters again.
        if (event.result.page == 1) {
            boolean location_changed = false;
            boolean dates_changed = false;
            boolean occupancy_changed = false;
            // With no stored last search, all three change flags stay false and the time delta
            // becomes "no_last_search". Location is compared by text description, dates by date
            // plus nights, and occupancy by adults plus children.
            final HistoricSearchQuery lastSearch = SearchCriteriaStore.getInstance(context).loadLastSearch();
            if (lastSearch != null) {
                location_changed = !query.parameter.getTextDescription(context)
                        .equals(lastSearch.mParameter.getTextDescription(context));
                dates_changed = !query.criteria.getDate().equals(lastSearch.mCriteria.getDate())
                        || query.criteria.mNights != lastSearch.mCriteria.mNights;
                occupancy_changed = query.criteria.mAdults != lastSearch.mCriteria.mAdults
                        || query.criteria.mChildren != lastSearch.mCriteria.mChildren;
            }
            // 1800000 ms = 30 minutes
            String last_search_time_delta = lastSearch != null ?
                            System.currentTimeMillis() - lastSearch.mTimeCreated <= 1800000L ?
                            "within_30_mins" : "greater_than_30_mins"
                    : "no_last_search";
            analytics.trackEventWithLabel("search_results",
                    "search",
                    new EventParamsBuilder()
                            .add("location_changed", String.valueOf(location_changed))
                            .add("dates_changed", String.valueOf(dates_changed))
                            .add("occupancy_changed", String.valueOf(occupancy_changed))
                            .add("last_search_time_delta", last_search_time_delta)
                            .build());
            // Each filter and the sort order go out as separate events, and only when they differ
            // from the default. For stars, a true entry at index i means i+1 stars, so [false,
            // false, true, true, false] gives the label "3,4".
            if (!query.filters.isStarRatingDefault()) {
                List<Integer> stars = new ArrayList<>();
                for (int index = 0; index < query.filters.starRatings.length; index++) {
                    if (query.filters.starRatings[index]) {
                        stars.add(index + 1);
                    }
                }
                analytics.trackEventWithLabel("search_results",
                        "filter_stars",
                        AnalyticsTracker.joinList(stars));
            }
            if (!query.filters.isPriceDefault()) {
                // The label joins query.query, the minimum price and the maximum price with
                // commas.
                analytics.trackEventWithLabel("search_results",
                        "filter_price",
                        AnalyticsTracker.joinThree(query.query, query.filters.minPrice,
                                query.filters.maxPrice));
            }
            // Facilities and accommodation types are sent as comma-joined lists in their list
            // order.
            if (!query.filters.isFacilitiesEmpty()) {
                analytics.trackEventWithLabel("search_results",
                        "filter_facilities",
                        AnalyticsTracker.joinList(query.filters.facilities));
            }
            if (!query.filters.isAccommodationEmpty()) {
                analytics.trackEventWithLabel("search_results",
                        "filter_accommodation",
                        AnalyticsTracker.joinList(query.filters.accommodationTypes));
            }
            if (!query.sortMethod.isDefault()) {
                analytics.trackEventWithLabel("search_results",
                        "sort",
                        query.sortMethod.analyticsKey);
            }
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onZeroSearchResults(NoResultsEvent event) {
        // Sent without a label or a value.
        analytics.trackEvent("search_results", "zero_results");
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onScreenStart(ScreenStartEvent event) {
        // The event supplies the screen name; like every trackScreen call, it changes what
        // getScreenName returns for later handlers.
        analytics.trackScreen(event.screenName);
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEnableDisableAdTracking(AdTrackingChangedEvent event) {
        analytics.trackEventWithLabel("settings",
                "ad_data_toggle",
                event.enabled ? "on" : "off");
        // The toggle is logged first, then advertising ID collection is switched; AnalyticsTracker
        // turns it on when it is constructed.
        analytics.tracker.enableAdvertisingIdCollection(event.enabled);

    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onCampaignPromotionSearchCriteriaPressedEvent(CampaignPromotionSearchCriteriaEvent event) {
        // Category will be the origin screen.
        analytics.trackEventWithLabel(event.promotionCode,
                "update_promo_criteria",
                event.searchTerm);
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onForgottenPasswordClicked(NameHolder event) {
        // The holder's value becomes the category under a fixed action, while onForgottenPassword
        // below uses the holder's value as the action under a fixed category.
        analytics.trackEvent(event.value, "forgot_password");
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onForgottenPassword(LabelHolder event) {
        analytics.trackEvent("forgot_password", event.value);
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onSecurityProviderInstallFailed(ProviderInstallFailure event) {
        // Records whether the provider failure can be resolved by the user, together with its
        // error code.
        analytics.trackEventWithLabel("security",
                "provider_update_failed",
                new EventParamsBuilder()
                        .add("is_user_recoverable", event.userResolvable)
                        .add("error_code", event.errorCode)
                        .build());
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onAddToBasket(HotelSearchResult event) {
        // The label depends on whether the hotel matches the search criteria exactly.
        analytics.trackEventWithLabel("room_list",
                "add_room",
                event.hotel.matchesExactly(event.criteria) ? "matching_occupancy" : "not_matching_occupancy");
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onPushNotificationIgnored(NotificationWrapper event) {
        analytics.trackEventWithLabel("push_notification",
                "notification_not_shown",
                new EventParamsBuilder().add("action", event.notification.getType()).build());
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onPushNotificationUserTriggered(NotificationHolder event) {
        // Unlike the other handlers, this one sends through
        // ComponentHolder.component.getExternalConfig() rather than the injected AnalyticsTracker.
        ComponentHolder.component.getExternalConfig().trackEventWithLabel("push_notification",
                "notification_accepted",
                new EventParamsBuilder().add("action", event.notification.getType()).build());
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onPushNotificationBookingFlowPrompt(FlaggedNotification event) {
        // The enabled flag selects the action; origin_screen is the tracker's current screen name.
        String action = event.enabled ? "notification_confirmation_confirmed" :
                "notification_confirmation_rejected";
        analytics.trackEventWithLabel("push_notification",
                action,
                new EventParamsBuilder()
                        .add("action", event.notification.getType())
                        .add("origin_screen", analytics.getScreenName())
                        .build());
    }
}
