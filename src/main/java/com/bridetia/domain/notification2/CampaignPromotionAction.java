/*
 * Push action for a campaign promotion. Its type string is the campaign id itself, so it differs
 * per campaign, and opening it puts only the home intent on the back stack.
 */
package com.bridetia.domain.notification2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.TaskStackBuilder;

public abstract class CampaignPromotionAction extends PushNotification {
	@NonNull
	public abstract String getCampaignId();

	@Override @NonNull
	public final String getType() {
		return getCampaignId();
	}

	/**
	 * Declared final, so no subclass can add screens to this single-entry stack.
	 */
	@Override
	protected final void buildStack(@NonNull TaskStackBuilder ntsb, @NonNull Context appContext) {
		ntsb.addNextIntent(homeIntent(appContext));
	}

	public static Builder builder() {
		return new CampaignPromotionActionValue.Builder();
	}

	public static abstract class Builder {
		public abstract Builder setCampaignId(String campaignId);

		public abstract CampaignPromotionAction build();
	}
}
