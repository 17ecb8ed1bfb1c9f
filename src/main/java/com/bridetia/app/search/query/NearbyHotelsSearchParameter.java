/*
 * A location search parameter that reports map-search analytics values. Its URL, descriptions and
 * matching come unchanged from LocationSearchParameter.
 */
package com.bridetia.app.search.query;

import com.bridetia.data.search.GeoPoint;

import java.io.Serializable;

public class NearbyHotelsSearchParameter extends LocationSearchParameter implements Serializable {
	private static final String ANALYTICS_CATEGORY_SEARCH_MAP = "search_map";
	private static final String ANALYTICS_ACTION_SEARCH_MAP = "search map";

	/**
	 * Passes a null GeoPoint, which must be set before getUrl or isMatch dereference it.
	 */
	@Deprecated
	public NearbyHotelsSearchParameter() {
		super(null);
	}

	public NearbyHotelsSearchParameter(GeoPoint geoPoint) {
		super(geoPoint);
	}

	@Override public String getAnalyticsCategory() {
		return ANALYTICS_CATEGORY_SEARCH_MAP;
	}

	@Override public String getAnalyticsAction() {
		return ANALYTICS_ACTION_SEARCH_MAP;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		// The class check above keeps this from equalling a CurrentLocationSearchParameter at the
		// same point.
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public String toString() {
		return "NearbyHotelsSearchParameter{" +
				mGeoPoint +
				'}';
	}
}
