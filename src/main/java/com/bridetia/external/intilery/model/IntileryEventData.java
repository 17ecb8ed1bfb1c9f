/*
 * Builds the keyed payload for one analytics event: an event name and action, a typed brand data
 * object, a visitor identity and a path and host context. Both public entry points, the
 * constructor and createEventForSeenPromotion, delegate to the private constructor. That
 * constructor fills every field and picks the visitor from the login state and the event type. A
 * logged-in user on a non-account event is identified by email; in every other case a device ID is
 * sent.
 */
package com.bridetia.external.intilery.model;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.api.client.util.Key;
import com.bridetia.R;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.net.ResponseData;
import com.bridetia.external.intilery.events.IntileryEventType;
import com.bridetia.util.DeviceIdProvider;

public class IntileryEventData<T extends BrandEventData> implements ResponseData {

	/**
	 * Common supertype so that the Visit field can hold either identity variant.
	 */
	private abstract static class Visitor implements ResponseData {
	}

	public static class EmailVisitor extends Visitor {

		@Key public final String email;

		public EmailVisitor(final Context context) {
			final AccountPreferences prefs = AccountPreferences.getInstance(context);
			email = prefs.getEmail();
		}
	}

	public static class VisitorIdVisitor extends Visitor {

		@Key public String visitorID;

		public VisitorIdVisitor(final Context context) {
			visitorID = DeviceIdProvider.getDeviceId(context);
		}
	}

	/**
	 * Sends the event type's analyticsKey as the path and the brand name string resource as the
	 * host.
	 */
	public class IntileryContext implements ResponseData {

        @Key
        public final String path;

        @Key
        public final String host;

        public IntileryContext(Context context, String analyticsKey) {
            this.path = analyticsKey;
            this.host = context.getString(R.string.intilery_brand_name);
        }
    }

    @Key public final String eventName;

    @Key public final String eventAction;
    
    @Key public final T eventData;
    
    @Key("Visit") public final Visitor visitor;

    @Key("context") public final IntileryContext intileryContext;

    public IntileryEventData(@NonNull final Context context,
                             @NonNull final IntileryEventType eventType,
                             @NonNull final T eventData) {
        // The type's label goes into the private constructor's eventAction slot and its actionName
        // into the eventName slot, following that constructor's parameter order.
        this(context, eventType.label, eventType.actionName, eventType, eventData);
        // The check runs only after the delegated constructor has built every field, so a rejected
        // call has already read the account preferences and the device ID.
        if (IntileryEventType.SEEN_VOUCHER_PROMOTION == eventType) { // This event should use createEventForSeenPromotion instead.
            throw new IllegalArgumentException("Don't use this constructor for promotions!");
        }
    }

    public static IntileryEventData<BrandEventData> createEventForSeenPromotion(final @NonNull Context context,
                                                                                final @NonNull BrandEventData eventData,
                                                                                final @NonNull String promotionId) {
        final IntileryEventType eventType = IntileryEventType.SEEN_VOUCHER_PROMOTION;
        // Appends the promotion ID to both label and actionName; for example, a promotionId of 42
        // makes eventAction the label followed by "42".
        return new IntileryEventData<BrandEventData>(
                context,
                eventType.label + promotionId,
                eventType.actionName + promotionId,
                eventType,
                eventData);
    }
    
    private IntileryEventData(final Context context, final String eventAction, final String eventName,
			final IntileryEventType eventType, final T eventData) {
		super();
		
		this.eventName = eventName;
		this.eventAction = eventAction;
		this.eventData = eventData;
		this.visitor = createVisitData(context, eventType.isAccountAction);
		this.intileryContext = new IntileryContext(context, eventType.analyticsKey);
	}

	/**
	 * Account actions use the device ID even for a logged-in user.
	 */
	private Visitor createVisitData(final Context context, final boolean isAccountAction) {
    	final AccountPreferences prefs = AccountPreferences.getInstance(context);
    	if (prefs.isLoggedIn() && !isAccountAction) {
    		return new EmailVisitor(context);
    	} else {
    		return new VisitorIdVisitor(context);
    	}
    }
}
