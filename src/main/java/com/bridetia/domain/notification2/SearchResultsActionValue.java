/*
 * Concrete SearchNotification built through SearchNotification.Builder. The builder stores every
 * field, and build() lists each missing required one. The constructor then repeats the null checks
 * on date and text, so a built object always has both.
 */
package com.bridetia.domain.notification2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bridetia.data.search.GeoPoint;

import org.joda.time.LocalDate;

/**
 * Immutable SearchNotification. Date, the nights and search text are required; areaId,
 * keywordId and location may be null.
 */
final class SearchResultsActionValue extends SearchNotification {
	private final LocalDate date;
	private final int nights;
	private final String searchText;
	private final Integer areaId;
	private final Integer keywordId;
	private final GeoPoint location;

	/**
	 * Optional values are stored as given, null included, and nights gets no range check.
	 */
	private SearchResultsActionValue(LocalDate date, int nights, String searchText, @Nullable Integer areaId,
			@Nullable Integer keywordId, @Nullable GeoPoint location) {
		if (date == null) {
			throw new NullPointerException("Null date");
		}
		this.date = date;
		this.nights = nights;
		// The message calls this field "text", matching toString and the builder's missing-field
		// list.
		if (searchText == null) {
			throw new NullPointerException("Null text");
		}
		this.searchText = searchText;
		this.areaId = areaId;
		this.keywordId = keywordId;
		this.location = location;
	}

	@Override
	@NonNull
	public LocalDate getDate() {
		return date;
	}

	@Override
	public int getNights() {
		return nights;
	}

	@NonNull
	@Override
	public String getSearchText() {
		return searchText;
	}

	@Nullable
	@Override
	public Integer getAreaId() {
		return areaId;
	}

	@Nullable
	@Override
	public Integer getKeywordId() {
		return keywordId;
	}

	@Nullable
	@Override
	public GeoPoint getLocation() {
		return location;
	}

	@Override
	public String toString() {
		return "SearchResultsAction{date=" + date + ", nights=" + nights + ", text=" + searchText + ", areaId=" + areaId
				+ ", keywordId=" + keywordId + ", location=" + location + "}";
	}

	/**
	 * Matches any SearchNotification with the same values. The three optional fields are compared
	 * null-safely: two nulls count as equal, but a null and a value do not.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof SearchNotification) {
			SearchNotification that = (SearchNotification) o;
			return date.equals(that.getDate())
					&& nights == that.getNights()
					&& searchText.equals(that.getSearchText())
					&& (areaId == null ? that.getAreaId() == null : areaId.equals(that.getAreaId()))
					&& (keywordId == null ? that.getKeywordId() == null : keywordId.equals(that.getKeywordId()))
					&& (location == null ? that.getLocation() == null : location.equals(that.getLocation()));
		}
		return false;
	}

	/**
	 * A null optional field contributes 0 in its slot. So areaId null and areaId 0 (Integer hash
	 * 0) hash the same, while equals still tells them apart.
	 */
	@Override
	public int hashCode() {
		int h = 1;
		h *= 1000003;
		h ^= date.hashCode();
		h *= 1000003;
		h ^= nights;
		h *= 1000003;
		h ^= searchText.hashCode();
		h *= 1000003;
		h ^= (areaId == null) ? 0 : areaId.hashCode();
		h *= 1000003;
		h ^= (keywordId == null) ? 0 : keywordId.hashCode();
		h *= 1000003;
		h ^= (location == null) ? 0 : location.hashCode();
		return h;
	}


	static final class Builder extends SearchNotification.Builder {
		LocalDate date;
		/**
		 * Boxed so that build() can tell an unset night count from one set to 0.
		 */
		private Integer nights;
		private String searchText;
		private Integer areaId;
		private Integer keywordId;
		private GeoPoint location;

		@Override
		public SearchNotification.Builder setDate(LocalDate date) {
			this.date = date;
			return this;
		}
		@Override
		public SearchNotification.Builder setNights(int nights) {
			this.nights = nights;
			return this;
		}
		@Override
		public SearchNotification.Builder setSearchText(String text) {
			this.searchText = text;
			return this;
		}
		/**
		 * Optional fields start as null when never set, and passing null here clears an earlier
		 * value.
		 */
		@Override
		public SearchNotification.Builder setAreaId(@Nullable Integer areaId) {
			this.areaId = areaId;
			return this;
		}
		@Override
		public SearchNotification.Builder setKeywordId(@Nullable Integer keywordId) {
			this.keywordId = keywordId;
			return this;
		}
		@Override
		public SearchNotification.Builder setLocation(@Nullable GeoPoint geoPoint) {
			this.location = geoPoint;
			return this;
		}

		/**
		 * Only date, nights and text are required. For example, a builder with just
		 * setSearchText("spa") throws "Missing required properties: date nights".
		 */
		@Override
		public SearchNotification build() {
			String missing = "";
			if (date == null) {
				missing += " date";
			}
			if (nights == null) {
				missing += " nights";
			}
			if (searchText == null) {
				missing += " text";
			}
			if (!missing.isEmpty()) {
				throw new IllegalStateException("Missing required properties:" + missing);
			}
			return new SearchResultsActionValue(date, nights, searchText, areaId, keywordId, location);
		}
	}
}
