/*
 * Describes an offer by a required hook string and analytics type name, plus an optional
 * description and legacy numeric id. Instances are immutable and come from newBuilder(), whose
 * build() rejects a missing hook or type name.
 */
package com.bridetia.domain.offer;

import java.io.Serializable;

public abstract class Offer implements Serializable {
	public static Builder newBuilder() {
		return new OfferModelValue.Builder();
	}

	public abstract String getHook();
	public abstract String getAnalyticsTypeName();
	public abstract String getDescription();
	public abstract Integer getLegacyOfferId();

	public static abstract class Builder {
		public abstract Builder setHook(String action);
		public abstract Builder setAnalyticsTypeName(String analyticsTypeName);
		public abstract Builder setDescription(String description);
		public abstract Builder setLegacyOfferId(Integer id);

		public abstract Offer build();
	}
}
