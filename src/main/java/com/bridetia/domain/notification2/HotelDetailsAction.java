/*
 * Push action that opens a hotel's details screen. The back stack gets the home intent first, then
 * the details intent built from hotel id, date and nights, so the details screen sits above home.
 */
package com.bridetia.domain.notification2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.TaskStackBuilder;

import com.bridetia.app.hotels.HotelDetailsActivity;

import org.joda.time.LocalDate;

public abstract class HotelDetailsAction extends PushNotification {
	public abstract int getHotelId();
	public abstract LocalDate getDate();
	public abstract int getNights();

	@NonNull
	@Override
	public final String getType() {
		return "hotel_details";
	}

	@Override
	protected final void buildStack(@NonNull TaskStackBuilder ntsb, @NonNull Context appContext) {
		ntsb	.addNextIntent(homeIntent(appContext))
				.addNextIntent(HotelDetailsActivity.createIntent(appContext, getHotelId(), getDate(), getNights()));
	}

	/**
	 * Presets nights to 1 and date to today, so only setHotelId must be called before build(). A
	 * later setter call overwrites either default. LocalDate.now() is read when builder() runs,
	 * not at build().
	 */
	public static Builder builder() {
		return new HotelDetailsActionValue.Builder()
				.setNights(1)
				.setDate(LocalDate.now());
	}

	public static abstract class Builder {
		public abstract Builder setHotelId(int hotelId);
		public abstract Builder setDate(LocalDate arrivalDate);
		public abstract Builder setNights(int nights);

		public abstract HotelDetailsAction build();
	}
}
