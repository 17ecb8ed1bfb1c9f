/*
 * Immutable Offer behind Offer.newBuilder(). hook and analyticsTypeName are required and checked
 * twice, in build() and in the private constructor. description and legacyOfferId may stay null.
 */
package com.bridetia.domain.offer;

final class OfferModelValue extends Offer {
	private final String hook;
	private final String analyticsTypeName;
	private final String description;
	private final Integer legacyOfferId;

	private OfferModelValue(String hook, String analyticsTypeName, String description, Integer legacyOfferId) {
		if (hook == null) {
			throw new NullPointerException("Null hook");
		}
		this.hook = hook;
		if (analyticsTypeName == null) {
			throw new NullPointerException("Null analyticsTypeName");
		}
		this.analyticsTypeName = analyticsTypeName;
		this.description = description;
		this.legacyOfferId = legacyOfferId;
	}

	@Override
	public String getHook() {
		return hook;
	}

	@Override
	public String getAnalyticsTypeName() {
		return analyticsTypeName;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public Integer getLegacyOfferId() {
		return legacyOfferId;
	}

	@Override
	public String toString() {
		return "OfferModel{hook=" + hook + ", analyticsTypeName=" + analyticsTypeName + ", description=" + description
				+ ", legacyOfferId=" + legacyOfferId + "}";
	}

	/**
	 * Matches any Offer with the same values. The two optional fields are compared null-safely, so
	 * null equals only null.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof Offer) {
			Offer that = (Offer) o;
			return hook.equals(that.getHook())
					&& analyticsTypeName.equals(that.getAnalyticsTypeName())
					&& (description == null ? that.getDescription() == null : description.equals(that.getDescription()))
					&& (legacyOfferId == null ? that.getLegacyOfferId() == null : legacyOfferId.equals(that.getLegacyOfferId()));
		}
		return false;
	}

	/**
	 * A null optional field adds 0 in its slot. A null legacyOfferId therefore hashes like
	 * legacyOfferId 0, although equals keeps the two apart.
	 */
	@Override
	public int hashCode() {
		int h = 1;
		h *= 1000003;
		h ^= hook.hashCode();
		h *= 1000003;
		h ^= analyticsTypeName.hashCode();
		h *= 1000003;
		h ^= (description == null) ? 0 : description.hashCode();
		h *= 1000003;
		h ^= (legacyOfferId == null) ? 0 : legacyOfferId.hashCode();
		return h;
	}

	static final class Builder extends Offer.Builder {
		private String hook;
		private String analyticsTypeName;
		private String description;
		private Integer legacyOfferId;

		/**
		 * The parameter is named action, but it fills the hook field.
		 */
		@Override
		public Offer.Builder setHook(String action) {
			this.hook = action;
			return this;
		}
		@Override
		public Offer.Builder setAnalyticsTypeName(String analyticsTypeName) {
			this.analyticsTypeName = analyticsTypeName;
			return this;
		}
		@Override
		public Offer.Builder setDescription(String description) {
			this.description = description;
			return this;
		}
		/**
		 * Null is accepted here and leaves the id absent.
		 */
		@Override
		public Offer.Builder setLegacyOfferId(Integer id) {
			this.legacyOfferId = id;
			return this;
		}

		/**
		 * Only hook and analyticsTypeName are checked. An empty builder throws "Missing required
		 * properties: hook analyticsTypeName", while a missing description passes.
		 */
		@Override
		public Offer build() {
			String missing = "";
			if (hook == null) {
				missing += " hook";
			}
			if (analyticsTypeName == null) {
				missing += " analyticsTypeName";
			}
			if (!missing.isEmpty()) {
				throw new IllegalStateException("Missing required properties:" + missing);
			}
			return new OfferModelValue(hook, analyticsTypeName, description, legacyOfferId);
		}
	}
}
