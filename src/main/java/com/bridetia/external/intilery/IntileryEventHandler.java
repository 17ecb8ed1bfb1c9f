package com.bridetia.external.intilery;

import android.content.Context;

import com.bridetia.app.payload.AppLaunchEvent;
import com.bridetia.app.payload.BasketFinalisedEvent;
import com.bridetia.app.payload.BookingConfirmationEvent;
import com.bridetia.app.payload.HotelDetailsEvent;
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
import com.bridetia.external.pushnotification.GcmPreferences;
import com.bridetia.external.pushnotification.SenderId;
import com.bridetia.util.DeviceIdProvider;
import com.squareup.otto.Subscribe;

/**
 * Otto bus subscriber. On a new GCM registration ID it sends that ID to the customer endpoint or
 * to the visitor endpoint.
 */
public final class IntileryEventHandler {

    private final Context context;

    private final TaskExecutor taskExecutor;

    private final ServerUrls serverUrls;

    private final PromotionPreferencesLoader promotionPreferencesLoader;

    private final GcmPreferences gcmPreferences;

    /**
     * Logs the given description once the request succeeds.
     */
    private static final class GcmRegistrationCallback implements ResultCallback {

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
    }

    @Subscribe
    public final void onHotelDetails(HotelDetailsEvent hotelDetailsEvent) {
    }

    @Subscribe
    public final void onBasketFinalised(BasketFinalisedEvent basketFinalisedEvent) {
    }

    @Subscribe
    public final void onUserRegistered(UserRegisteredEvent userRegisteredEvent) {
    }

    @Subscribe
    public final void onLogIn(LogInEvent logInEvent) {
    }

    @Subscribe
    public final void onLogOut(LogOutEvent logOutEvent) {
    }

    @Subscribe
    public final void onSearchResultsReceived(SearchResultsReceivedEvent searchResultsReceivedEvent) {
    }

    @Subscribe
    public final void onAppLaunch(AppLaunchEvent appLaunchEvent) {
    }

    @Subscribe
    public final void onVoucherPromotionEnabled(VoucherHolder voucherHolder) {
    }

    /**
     * The SenderId value is the registration ID, which is sent as the request's deviceID field.
     */
    @Subscribe
    public final void onGcmRegistrationSuccessful(SenderId senderId) {
        String registrationId = senderId.senderId;
        GcmRegistrationRequest customerGcmRegistrationRequest;
        // Login state is read when the event arrives. A logged-in user is registered against the
        // stored account email. Otherwise the device is registered as a visitor under
        // DeviceIdProvider's second device ID.
        if (AccountPreferences.getInstance(this.context).isLoggedIn()) {
            String email = AccountPreferences.getInstance(this.context).getEmail();
            customerGcmRegistrationRequest = new CustomerGcmRegistrationRequest(this.serverUrls, this.context, email, registrationId);
            timber.log.Timber.d("Sending GCM registration ID for user: %s", email);
        } else {
            String deviceId2 = DeviceIdProvider.getDeviceId2(this.context);
            customerGcmRegistrationRequest = new VisitorGcmRegistrationRequest(this.serverUrls, this.context, deviceId2, registrationId);
            timber.log.Timber.d("Sending GCM registration ID for visitor: %s", deviceId2);
        }
        // The request's outcome reaches only the callback; this method does not wait for it.
        this.taskExecutor.enqueue(customerGcmRegistrationRequest, new GcmRegistrationCallback("GCM registration"));
        timber.log.Timber.d("Successfully registered new GCM ID: %s", senderId.senderId);
    }
}
