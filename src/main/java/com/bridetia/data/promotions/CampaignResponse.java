/*
 * Represents one promotion campaign from the server and exposes it as a Hook for display. Its
 * nested PromotionData carries the title, description, hotel list, optional image, arrival date
 * and booking counts. isValid cascades from the campaign to PromotionData to each Hotel. The other
 * methods read id and data without null checks, so they assume that check has passed. Missing
 * booking counts fall back to fixed defaults.
 */
package com.bridetia.data.promotions;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.google.api.client.util.Key;
import com.bridetia.R;
import com.bridetia.app.promotions.CampaignPromotionActivity;
import com.bridetia.data.net.ValidatableResponseData;
import com.bridetia.data.parsing.DateUtils;
import com.bridetia.domain.promotion.Hook;
import com.bridetia.util.StringUtils;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.joda.time.LocalDate;

@SuppressWarnings("unused")
public class CampaignResponse implements ValidatableResponseData, Hook, Serializable {
	@Key
	public String id;

	@Key
	public PromotionData data;

	@NonNull
	@Override
	public String getHookText() {
		// Assumes data is non-null, which isValid guarantees.
		return data.title;
	}

	@Nullable
	@Override
	public String getDisclaimerText() {
		return null;
	}

	@NonNull
	@Override
	public String getAnalyticsId() {
		return id;
	}

	@NonNull
	@Override
	public Intent getActionIntent(@NonNull Context context) {
		return CampaignPromotionActivity.createIntent(context, this);
	}

	@Override
	public boolean hasExpired() {
		// Campaigns never report expiry here; a past arrival date is rejected by validation
		// instead.
		return false;
	}

	@DrawableRes
	@Override
	public int getDefaultImageResId() {
		return R.drawable.promotion_background;
	}

	@Nullable
	@Override
	public String getImageUrl(@Nullable Context context) {
		// May be null; isValid only ensures that a present value parses as a URL.
		return data.imageUrl;
	}

	@Override
	public boolean isValid(Context context) {
		// Order matters: the null check on data guards the data.isValid call.
		return !StringUtils.isEmpty(id) && data != null && data.isValid(context);
	}

	@SuppressWarnings("SimplifiableIfStatement")
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		CampaignResponse that = (CampaignResponse) o;

		// Dereferences id and data directly, so only validated instances should be compared.
		if (!id.equals(that.id)) return false;
		return data.equals(that.data);
	}

	@Override
	public int hashCode() {
		// Combines the id and data hashes with the usual 31 multiplier, consistent with equals.
		int result = id.hashCode();
		result = 31 * result + (data.hashCode());
		return result;
	}

	@SuppressWarnings("unused")
	public static class PromotionData implements ValidatableResponseData, Serializable {
		@Key
		public String title;

		@Key
		public String description;

		/**
		 * Must be non-empty, with every hotel having an id, for the data to be valid.
		 */
		@Key
		public List<Hotel> hotels;

		@Key @VisibleForTesting @Nullable
		public String imageUrl;

		/**
		 * Kept as raw text and parsed on demand by getArrivalDate.
		 */
		@Key @VisibleForTesting @Nullable
		public String arrivalDate;

		@Key @Nullable
		public Integer numberOfNights;

		@Key @Nullable
		public Integer numberOfAdults;

		@Key @Nullable
		public Integer numberOfChildren;

		@Key @Nullable
		public Integer heroHotelId;

		@Override
		public boolean isValid(Context context) {
			// All five checks must pass. For example, an empty description fails before the hotels
			// are examined.
			return !StringUtils.isEmpty(title)
					&& !StringUtils.isEmpty(description)
					&& isHotelsFieldValid(context)
					&& isImageUrlNullOrValid()
					&& isDateValid();
		}

		public LocalDate getArrivalDate() {
			// Parses in London's zone. If parsing yields null, today's date is used instead, so
			// this method never returns null.
			LocalDate date = DateUtils.parseDateOrNull(this.arrivalDate, DateUtils.londonZone);
			if (date == null) {
				date = new LocalDate();
			}
			return date;
		}

		private boolean isDateValid() {
			// A null date is accepted. Otherwise the parsed date, or today when the text does not
			// parse, must not be before today, so a date equal to today passes.
			return arrivalDate == null
					|| getArrivalDate() != null && checkPromotionDateInTheFuture();
		}

		private boolean checkPromotionDateInTheFuture() {
			LocalDate arrivalDate = getArrivalDate();
			// Today comes from the device's default zone, while the stored date is parsed in
			// London's zone.
			LocalDate currentDate = LocalDate.now();
			return !arrivalDate.isBefore(currentDate);
		}

		private boolean isHotelsFieldValid(final Context context) {
			boolean result = false;
			if (hotels != null) {
				// An empty list starts as false. The loop then ANDs in each hotel's check, so
				// hotel ids [5, null] end as false.
				result = hotels.size() > 0;
				for (Hotel hotel : hotels) {
					result = result && hotel.isValid(context);
				}
			}
			return result;
		}

		private boolean isImageUrlNullOrValid() {
			boolean result = true;
			if (imageUrl != null) {
				try {
					// The constructed URL is discarded; only whether the text parses matters.
					new URL(imageUrl);
				} catch (MalformedURLException e) {
					result = false;
				}
			}
			return result;
		}

		@SuppressWarnings({"SimplifiableIfStatement", "SimplifiableIfStatement"})
		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			PromotionData that = (PromotionData) o;

			// title, description and hotels are compared without null guards; the remaining fields
			// are compared with them.
			if (!title.equals(that.title)) return false;
			if (!description.equals(that.description)) return false;
			if (!hotels.equals(that.hotels)) return false;
			if (heroHotelId != null ? !heroHotelId.equals(that.heroHotelId) : that.heroHotelId != null) return false;
			if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) return false;
			if (arrivalDate != null ? !arrivalDate.equals(that.arrivalDate) : that.arrivalDate != null)
				return false;
			if (numberOfNights != null ? !numberOfNights.equals(that.numberOfNights) : that.numberOfNights != null)
				return false;
			if (numberOfAdults != null ? !numberOfAdults.equals(that.numberOfAdults) : that.numberOfAdults != null)
				return false;
			return !(numberOfChildren != null ? !numberOfChildren.equals(that.numberOfChildren) : that.numberOfChildren != null);
		}

		@Override
		public int hashCode() {
			int result = title.hashCode();
			result = 31 * result + description.hashCode();
			result = 31 * result + hotels.hashCode();
			result = 31 * result + (heroHotelId != null ? heroHotelId.hashCode() : 0);
			result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
			result = 31 * result + (arrivalDate != null ? arrivalDate.hashCode() : 0);
			result = 31 * result + (numberOfNights != null ? numberOfNights.hashCode() : 0);
			result = 31 * result + (numberOfAdults != null ? numberOfAdults.hashCode() : 0);
			result = 31 * result + (numberOfChildren != null ? numberOfChildren.hashCode() : 0);
			return result;
		}

		/**
		 * Defaults when a count is absent: 2 adults, 0 children and 1 night.
		 */
		public int getNumberOfAdults() {
			return numberOfAdults != null ? numberOfAdults : 2;
		}

		public int getNumberOfChildren() {
			return numberOfChildren != null ? numberOfChildren : 0;
		}

		public int getNumberOfNights() {
			return numberOfNights != null ? numberOfNights : 1;
		}

		public static class Hotel implements ValidatableResponseData, Serializable {
			@Key
			public Integer id;

			@Override
			public boolean isValid(final Context context) {
				// A hotel is valid exactly when it has an id.
				return id != null;
			}

			@Override
			public boolean equals(Object o) {
				if (this == o) return true;
				if (o == null || getClass() != o.getClass()) return false;

				Hotel hotel = (Hotel) o;

				// Hotels are equal by id alone.
				return id.equals(hotel.id);
			}

			@Override
			public int hashCode() {
				return id.hashCode();
			}
		}
	}
}
