/*
 * Immutable VoucherPromotion holding a code, an expiry date and a title, all of them required. The
 * builder's buildModel() names every unset one in a single IllegalStateException, and the
 * constructor null-checks them again.
 */
package com.bridetia.domain.notification2;

import android.support.annotation.NonNull;

import org.joda.time.LocalDate;

final class VoucherPromotionActionValue extends VoucherPromotion {
	/**
	 * The field names differ from the accessors: promotionId is read through getCode, and content
	 * through getTitle. toString and the error messages use the field names.
	 */
	private final String promotionId;
	private final LocalDate expiryDate;
	private final String content;

	private VoucherPromotionActionValue(String promotionId, LocalDate expiryDate, String content) {
		if (promotionId == null) {
			throw new NullPointerException("Null promotionId");
		}
		this.promotionId = promotionId;
		if (expiryDate == null) {
			throw new NullPointerException("Null expiryDate");
		}
		this.expiryDate = expiryDate;
		if (content == null) {
			throw new NullPointerException("Null content");
		}
		this.content = content;
	}

	@Override @NonNull
	public String getCode() {
		return promotionId;
	}
	@Override @NonNull
	public LocalDate getExpiryDate() {
		return expiryDate;
	}
	@Override @NonNull
	public String getTitle() {
		return content;
	}

	@Override
	public String toString() {
		return "VoucherPromotionAction{promotionId=" + promotionId + ", expiryDate=" + expiryDate + ", content="
				+ content + "}";
	}

	/**
	 * Equal to any VoucherPromotion with the same code, expiry date and title, compared through
	 * the abstract getters.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof VoucherPromotion) {
			VoucherPromotion that = (VoucherPromotion) o;
			return promotionId.equals(that.getCode())
					&& expiryDate.equals(that.getExpiryDate())
					&& content.equals(that.getTitle());
		}
		return false;
	}

	/**
	 * Hashes the same three fields that equals compares, in the same order, so equal vouchers hash
	 * equal. Overflow from the multiplies wraps silently.
	 */
	@Override
	public int hashCode() {
		int h = 1;
		h *= 1000003;
		h ^= promotionId.hashCode();
		h *= 1000003;
		h ^= expiryDate.hashCode();
		h *= 1000003;
		h ^= content.hashCode();
		return h;
	}

	static final class Builder extends VoucherPromotion.Builder {
		private String promotionId;
		private LocalDate expiryDate;
		private String content;

		@Override
		public VoucherPromotion.Builder setCode(String promotionId) {
			this.promotionId = promotionId;
			return this;
		}
		@Override
		public VoucherPromotion.Builder setExpiryDate(LocalDate expiryDate) {
			this.expiryDate = expiryDate;
			return this;
		}
		@Override
		public VoucherPromotion.Builder setTitle(String voucherContent) {
			this.content = voucherContent;
			return this;
		}

		/**
		 * The build step here is named buildModel rather than build. For example, with only
		 * setCode called it throws "Missing required properties: expiryDate content".
		 */
		@Override
		public VoucherPromotion buildModel() {
			String missing = "";
			if (promotionId == null) {
				missing += " promotionId";
			}
			if (expiryDate == null) {
				missing += " expiryDate";
			}
			if (content == null) {
				missing += " content";
			}
			if (!missing.isEmpty()) {
				throw new IllegalStateException("Missing required properties:" + missing);
			}
			return new VoucherPromotionActionValue(promotionId, expiryDate, content);
		}
	}
}
