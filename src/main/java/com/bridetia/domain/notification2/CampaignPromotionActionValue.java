/*
 * Immutable CampaignPromotionAction built through CampaignPromotionAction.builder(). The campaign
 * id is its only field, and build() fails with IllegalStateException if the id was never set.
 */
package com.bridetia.domain.notification2;

import android.support.annotation.NonNull;

final class CampaignPromotionActionValue extends CampaignPromotionAction {
	private final String campaignId;

	private CampaignPromotionActionValue(String campaignId) {
		if (campaignId == null) {
			throw new NullPointerException("Null campaignId");
		}
		this.campaignId = campaignId;
	}

	@Override
	@NonNull
	public String getCampaignId() {
		return campaignId;
	}

	@Override
	public String toString() {
		return "CampaignPromotionAction{campaignId=" + campaignId + "}";
	}

	/**
	 * Equal to any CampaignPromotionAction with the same campaign id, whichever subclass it is.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof CampaignPromotionAction) {
			CampaignPromotionAction that = (CampaignPromotionAction) o;
			return campaignId.equals(that.getCampaignId());
		}
		return false;
	}

	/**
	 * Worked example with campaignId "a" (String hash 97): h = 1 * 1000003 = 1000003, then 1000003
	 * ^ 97 = 999970.
	 */
	@Override
	public int hashCode() {
		int h = 1;
		h *= 1000003;
		h ^= campaignId.hashCode();
		return h;
	}

	static final class Builder extends CampaignPromotionAction.Builder {
		private String campaignId;

		@Override
		public CampaignPromotionAction.Builder setCampaignId(String campaignId) {
			this.campaignId = campaignId;
			return this;
		}

		/**
		 * A null passed to the setter leaves the field unset. That case therefore ends here with
		 * "Missing required properties: campaignId" rather than with the constructor's
		 * NullPointerException.
		 */
		@Override
		public CampaignPromotionAction build() {
			String missing = "";
			if (campaignId == null) {
				missing += " campaignId";
			}
			if (!missing.isEmpty()) {
				throw new IllegalStateException("Missing required properties:" + missing);
			}
			return new CampaignPromotionActionValue(campaignId);
		}
	}
}
