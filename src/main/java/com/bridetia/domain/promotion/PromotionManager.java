/*
 * Keeps the app's current list of unexpired promotions and announces changes on the event bus. It
 * registers itself with the bus on construction and reacts to push notifications the user opened
 * or ignored. Vouchers are saved as JSON in shared preferences, made the sole promotion when
 * unexpired, and re-posted as a VoucherHolder event. An opened campaign notification records its
 * campaign id. Every list change goes through updatePromotions, which posts PromotionsChangedEvent
 * only when the filtered list differs from the stored one.
 */
package com.bridetia.domain.promotion;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.api.client.json.JsonGenerator;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.bridetia.app.payload.PromotionsChangedEvent;
import com.bridetia.data.campaign.CampaignPreferences;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.data.promotions.PromotionPreferencesLoader;
import com.bridetia.data.promotions.VoucherPromotionActionDao;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.domain.notification2.CampaignPromotionAction;
import com.bridetia.domain.notification2.VoucherPromotion;
import com.bridetia.domain.notification.holder.NotificationHolder;
import com.bridetia.domain.notification.holder.NotificationWrapper;
import com.bridetia.domain.notification.holder.VoucherHolder;
import com.bridetia.util.bus.EventBus;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public final class PromotionManager {
	private final Context appContext;
	private final TaskExecutor apiClient;
	private final ServerUrls promotionApi;
	public final PromotionPreferencesLoader promotionsContext;
	private final AppSettings offerCache;
	private final CampaignPreferences campaignStore;
	private final EventBus eventBus;

	/**
	 * Holds the last list accepted by updatePromotions, already stripped of items that had expired
	 * at that moment. It starts empty.
	 */
	@NonNull
	private List<Hook> promotions = new ArrayList<>();

	public PromotionManager(Context appContext, TaskExecutor apiClient, ServerUrls promotionApi,
					 PromotionPreferencesLoader promotionsContext, AppSettings offerCache,
					 CampaignPreferences campaignStore, EventBus eventBus) {
		this.appContext = appContext;
		this.apiClient = apiClient;
		this.promotionApi = promotionApi;
		this.promotionsContext = promotionsContext;
		this.offerCache = offerCache;
		this.campaignStore = campaignStore;
		this.eventBus = eventBus;

		// Registration happens inside the constructor, so the bus must be usable when this object
		// is built, and every instance built receives the subscribed events.
		eventBus.register(this);
	}

	/**
	 * Copies into a new list, keeping the order, so the caller's list is left untouched.
	 */
	private static List<Hook> removeExpired(List<Hook> promotions) {
		List<Hook> result = new ArrayList<>(promotions.size());
		for (Hook promotion : promotions) {
			if (!promotion.hasExpired()) {
				result.add(promotion);
			}
		}
		return result;
	}

	/**
	 * Re-filters first, so items that expired since the last update drop out and trigger a change
	 * event. It then returns the stored list itself, not a copy.
	 */
	@NonNull
	public List<Hook> getPromotions() {
		updatePromotions(removeExpired(promotions));
		return promotions;
	}

	public void updatePromotions(List<Hook> promotions) {
		promotions = removeExpired(promotions);
		// Compared with List.equals, element by element and in order. For example, stored [A] and
		// new [A, expired B] filter to [A], so nothing is replaced or posted.
		if (!promotions.equals(this.promotions)) {
			this.promotions = promotions;
			eventBus.post(new PromotionsChangedEvent(this.promotions));
		}
	}

	/**
	 * Notification types other than these two are ignored, and an ignored campaign notification
	 * stores nothing.
	 */
	@Subscribe
	public void onPushNotificationUserTriggered(NotificationHolder event) {
		if (event.notification instanceof VoucherPromotion) {
			handlePromotionAction((VoucherPromotion)event.notification);
		} else if (event.notification instanceof CampaignPromotionAction) {
			CampaignPromotionAction promotion = (CampaignPromotionAction)event.notification;
			campaignStore.setPromotionId(promotion.getCampaignId());
		}
	}

	@Subscribe
	public void onPushNotificationIgnored(NotificationWrapper event) {
		if (event.notification instanceof VoucherPromotion) {
			handlePromotionAction((VoucherPromotion)event.notification);
		}
	}

	private void handlePromotionAction(VoucherPromotion action) {
		// Persist the voucher as JSON in the promotion preferences
		try {
			StringWriter writer = new StringWriter();
			JsonGenerator generator = JacksonFactory.getDefaultInstance().createJsonGenerator(writer);
			VoucherPromotionActionDao dao = new VoucherPromotionActionDao();
			dao.id = action.getCode();
			dao.expiryDate = action.getExpiryDate().toString();
			dao.content = action.getTitle();
			generator.serialize(dao);
			generator.flush();
			// The single key is overwritten each time, so only the latest voucher is kept. apply()
			// writes in the background.
			promotionsContext.context.getSharedPreferences("promotion", Context.MODE_PRIVATE).edit()
					.putString("pref_promo", writer.toString()).apply();
		} catch (IOException e) {
			Timber.e(e, "Error saving config preferences");
		}
		if (!action.hasExpired()) {
			// Replaces the whole list with this one voucher, dropping any other promotions held
			// before.
			List<Hook> promotions = new ArrayList<>();
			promotions.add(action);
			updatePromotions(promotions);
		}
		eventBus.post(new VoucherHolder(action));
	}
}
