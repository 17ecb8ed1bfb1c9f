/*
 * Turns events from the app bus into Intilery tracking posts. Most handlers build a BrandEventData
 * subclass and pass it to send, which wraps it in IntileryEventData with an event type. send then
 * queues an IntileryEventRequest on the TaskExecutor. The voucher handler builds its event through
 * a dedicated factory method but queues it the same way. The registration handler chooses a
 * customer or visitor request from the login state in AccountPreferences.
 */
package com.bridetia.external.intilery;

import android.content.Context;

import com.bridetia.app.payload.AppLaunchEvent;
import com.bridetia.app.payload.BasketFinalisedEvent;
import com.bridetia.app.payload.BookingConfirmationEvent;
import com.bridetia.app.payload.HotelPriceEvent;
import com.bridetia.app.payload.LogInEvent;
import com.bridetia.app.payload.LogOutEvent;
import com.bridetia.app.payload.SearchResultsReceivedEvent;
import com.bridetia.app.payload.UserRegisteredEvent;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.data.promotions.PromotionPreferencesLoader;
import com.bridetia.domain.notification.holder.VoucherHolder;
import com.bridetia.external.intilery.events.IntileryEventRequest;
import com.bridetia.external.intilery.events.IntileryEventType;
import com.bridetia.external.intilery.model.BookingConfirmationEventData;
import com.bridetia.external.intilery.model.BookingInformation;
import com.bridetia.external.intilery.model.BrandEventData;
import com.bridetia.external.intilery.model.CustomerAppVersionEventData;
import com.bridetia.external.intilery.model.CustomerDetailsEventData;
import com.bridetia.external.intilery.model.CustomerEmailEventData;
import com.bridetia.external.intilery.model.HotelSearchResultsEventData;
import com.bridetia.external.intilery.model.IntileryEventData;
import com.bridetia.external.intilery.model.IntilleryBookerInformation;
import com.bridetia.external.intilery.model.StartBookingEventData;
import com.bridetia.external.intilery.model.ViewHotelEventData;
import com.bridetia.external.pushnotification.GcmPreferences;
import com.bridetia.external.pushnotification.SenderId;
import com.bridetia.util.DeviceIdProvider;
import com.squareup.otto.Subscribe;

/**
 * Otto bus subscriber. Each app event it hears is sent to Intilery as the matching marketing event.
 * On a new GCM registration ID it sends that ID to the customer endpoint or to the visitor endpoint.
 */
public final class IntileryEventHandler {

    /**
     * Passed into every payload constructor for resource and account-preference lookups.
     */
    private final Context context;

    private final TaskExecutor taskExecutor;

    private final ServerUrls serverUrls;

    private final PromotionPreferencesLoader promotionPreferencesLoader;

    private final GcmPreferences gcmPreferences;

    /**
     * One callback type serves every request queued here, both tracking events and registrations.
     * onSuccess logs the description, and onError does nothing.
     */
    private static final class GcmRegistrationCallback implements ResultCallback {

        /**
         * The label in the success log line. It is an action name, an event name, or the fixed
         * text "GCM registration".
         */
        private final String description;

        @Override
        public final void onSuccess(Object result, boolean flag) {
            timber.log.Timber.d("Intilery Successfully sent %s", this.description);
        }

        public GcmRegistrationCallback(String description) {
            this.description = description;
        }

        @Override
        public final void onError(Throwable error) {
        }
    }

    public IntileryEventHandler(Context context, TaskExecutor taskExecutor, ServerUrls serverUrls, PromotionPreferencesLoader promotionPreferencesLoader, GcmPreferences gcmPreferences) {
        this.context = context;
        this.taskExecutor = taskExecutor;
        this.serverUrls = serverUrls;
        this.promotionPreferencesLoader = promotionPreferencesLoader;
        this.gcmPreferences = gcmPreferences;
    }

    @Subscribe
    public final void onBookingConfirmation(BookingConfirmationEvent bookingConfirmationEvent) {
        // Only the confirmation event carries a booking response, so only this path fills
        // BookingInformation's reference.
        BookingInformation booking = new BookingInformation(bookingConfirmationEvent.hotel, bookingConfirmationEvent.searchCriteria,
                bookingConfirmationEvent.basket, bookingConfirmationEvent.bookingResponse.booking);
        // The confirmation message text becomes the booker information sent under Customer.
        send(IntileryEventType.MAKE_BOOKING, new BookingConfirmationEventData(this.context, bookingConfirmationEvent.hotel, booking,
                new IntilleryBookerInformation(bookingConfirmationEvent.message.text)));
    }

    @Subscribe
    public final void onHotelDetails(HotelPriceEvent hotelDetailsEvent) {
        send(IntileryEventType.VIEW_HOTEL, new ViewHotelEventData(this.context, hotelDetailsEvent.hotel,
                hotelDetailsEvent.searchCriteria, hotelDetailsEvent.price));
    }

    @Subscribe
    public final void onBasketFinalised(BasketFinalisedEvent basketFinalisedEvent) {
        // The booking is null here because no reference exists before confirmation, and
        // BookingInformation then leaves reference null.
        BookingInformation booking = new BookingInformation(basketFinalisedEvent.hotel, basketFinalisedEvent.searchCriteria,
                basketFinalisedEvent.basket, null);
        send(IntileryEventType.START_BOOKING, new StartBookingEventData(this.context, basketFinalisedEvent.hotel, booking));
    }

    @Subscribe
    public final void onUserRegistered(UserRegisteredEvent userRegisteredEvent) {
        // Register and sign-in both send only the email that AccountPreferences holds when the
        // handler runs.
        send(IntileryEventType.REGISTER, new CustomerEmailEventData(this.context));
    }

    @Subscribe
    public final void onLogIn(LogInEvent logInEvent) {
        send(IntileryEventType.LOG_IN, new CustomerEmailEventData(this.context));
    }

    /**
     * The user is null when the session ended on its own; only the email is sent then.
     */
    @Subscribe
    public final void onLogOut(LogOutEvent logOutEvent) {
        send(IntileryEventType.LOG_OUT, new CustomerDetailsEventData(this.context,
                logOutEvent.user != null ? logOutEvent.user.getName() : null,
                logOutEvent.user != null ? logOutEvent.user.getPrimaryAddress() : null));
    }

    /**
     * Results shown as a list are sent as a list search, otherwise as a map search.
     */
    @Subscribe
    public final void onSearchResultsReceived(SearchResultsReceivedEvent searchResultsReceivedEvent) {
        // The runtime type of query.parameter decides which Search shape
        // HotelSearchResultsEventData builds.
        send(searchResultsReceivedEvent.flag ? IntileryEventType.SEARCH_LIST : IntileryEventType.SEARCH_MAP,
                new HotelSearchResultsEventData(this.context, searchResultsReceivedEvent.query.criteria,
                        searchResultsReceivedEvent.query.parameter, searchResultsReceivedEvent.result.hotels));
    }

    @Subscribe
    public final void onAppLaunch(AppLaunchEvent appLaunchEvent) {
        // App launch sends the brand plus an app version object holding a fixed value.
        send(IntileryEventType.APP_LAUNCH, new CustomerAppVersionEventData(this.context));
    }

    @Subscribe
    public final void onVoucherPromotionEnabled(VoucherHolder voucherHolder) {
        // This event is built by createEventForSeenPromotion with the voucher code instead of
        // going through send.
        IntileryEventData<BrandEventData> event = IntileryEventData.createEventForSeenPromotion(this.context,
                new BrandEventData(this.context), voucherHolder.voucher.getCode());
        // The log label is the built event's eventName, not an IntileryEventType actionName.
        this.taskExecutor.enqueue(new IntileryEventRequest(this.serverUrls, event), new GcmRegistrationCallback(event.eventName));
    }

    /**
     * Posts the event; the outcome is only logged.
     */
    private <T extends BrandEventData> void send(IntileryEventType eventType, T eventData) {
        IntileryEventData<T> event = new IntileryEventData<>(this.context, eventType, eventData);
        // The success log uses the type's actionName, so VIEW_HOTEL logs "view hotel".
        this.taskExecutor.enqueue(new IntileryEventRequest(this.serverUrls, event), new GcmRegistrationCallback(eventType.actionName));
    }

    @Subscribe
    public final void onGcmRegistrationSuccessful(SenderId senderId) {
        // The payload's senderId field carries the registration ID that is sent to the server.
        String registrationId = senderId.senderId;
        GcmRegistrationRequest customerGcmRegistrationRequest;
        // Login state is checked at callback time. A signed-in user is keyed by the stored email,
        // and anyone else by the ID from DeviceIdProvider.
        if (AccountPreferences.getInstance(this.context).isLoggedIn()) {
            String email = AccountPreferences.getInstance(this.context).getEmail();
            customerGcmRegistrationRequest = new CustomerGcmRegistrationRequest(this.serverUrls, this.context, email, registrationId);
            timber.log.Timber.d("Sending GCM registration ID for user: %s", email);
        } else {
            String deviceId2 = DeviceIdProvider.getDeviceId(this.context);
            // Unlike the email in the customer branch, this ID is later appended to the URL
            // without encoding.
            customerGcmRegistrationRequest = new VisitorGcmRegistrationRequest(this.serverUrls, this.context, deviceId2, registrationId);
            timber.log.Timber.d("Sending GCM registration ID for visitor: %s", deviceId2);
        }
        // Both branches share one callback labelled "GCM registration".
        this.taskExecutor.enqueue(customerGcmRegistrationRequest, new GcmRegistrationCallback("GCM registration"));
        // This is logged as soon as enqueue returns, regardless of what the callback later
        // reports.
        timber.log.Timber.d("Successfully registered new GCM ID: %s", senderId.senderId);
    }
}
