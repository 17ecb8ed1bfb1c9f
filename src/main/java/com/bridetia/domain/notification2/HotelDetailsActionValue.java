/*
 * Immutable HotelDetailsAction. Hotel id and nights are plain ints, and the date must be non-null;
 * that is checked both by build() and by the private constructor.
 */
package com.bridetia.domain.notification2;

import org.joda.time.LocalDate;

final class HotelDetailsActionValue extends HotelDetailsAction {
	private final int hotelId;
	private final LocalDate date;
	private final int nights;

	/**
	 * There is no range check, so a hotel id or night count of zero or below is stored as given.
	 */
	private HotelDetailsActionValue(int hotelId, LocalDate date, int nights) {
		this.hotelId = hotelId;
		if (date == null) {
			throw new NullPointerException("Null date");
		}
		this.date = date;
		this.nights = nights;
	}

	@Override
	public int getHotelId() {
		return hotelId;
	}
	@Override
	public LocalDate getDate() {
		return date;
	}
	@Override
	public int getNights() {
		return nights;
	}

	@Override
	public String toString() {
		return "HotelDetailsAction{hotelId=" + hotelId + ", date=" + date + ", nights=" + nights + "}";
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof HotelDetailsAction) {
			HotelDetailsAction that = (HotelDetailsAction) o;
			return hotelId == that.getHotelId()
					&& date.equals(that.getDate())
					&& nights == that.getNights();
		}
		return false;
	}

	/**
	 * The ints are xored in directly. For example, hotelId 0 leaves the first step at 1000003
	 * before the next multiply, which wraps on overflow.
	 */
	@Override
	public int hashCode() {
		int h = 1;
		h *= 1000003;
		h ^= hotelId;
		h *= 1000003;
		h ^= date.hashCode();
		h *= 1000003;
		h ^= nights;
		return h;
	}

	static final class Builder extends HotelDetailsAction.Builder {
		/**
		 * These are boxed Integers so that an unset id or night count shows as null. The setters
		 * take int, so once set, neither can become null again.
		 */
		private Integer hotelId;
		private LocalDate date;
		private Integer nights;

		@Override
		public HotelDetailsAction.Builder setHotelId(int hotelId) {
			this.hotelId = hotelId;
			return this;
		}
		@Override
		public HotelDetailsAction.Builder setDate(LocalDate arrivalDate) {
			this.date = arrivalDate;
			return this;
		}
		@Override
		public HotelDetailsAction.Builder setNights(int nights) {
			this.nights = nights;
			return this;
		}
		/**
		 * With the builder() defaults in place, only hotelId can be missing, unless setDate(null)
		 * was called, which gives "Missing required properties: date". Unboxing hotelId and nights
		 * for the constructor is only reached after both are known to be non-null.
		 */
		@Override
		public HotelDetailsAction build() {
			String missing = "";
			if (hotelId == null) {
				missing += " hotelId";
			}
			if (date == null) {
				missing += " date";
			}
			if (nights == null) {
				missing += " nights";
			}
			if (!missing.isEmpty()) {
				throw new IllegalStateException("Missing required properties:" + missing);
			}
			return new HotelDetailsActionValue(hotelId, date, nights);
		}
	}
}
