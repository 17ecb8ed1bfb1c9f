/*
 * Base for searches centred on a geographic point. The point builds a geocode URL, and two points
 * match when both coordinates are exactly equal. Descriptions use fixed strings rather than a
 * place name, and subclasses add only analytics values and class-specific equality.
 */
package com.bridetia.app.search.query;

import android.content.Context;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.util.Key;
import com.bridetia.R;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.search.GeoPoint;

import java.io.Serializable;

public abstract class LocationSearchParameter extends SearchParameter implements Serializable {
	@Key("GeoPoint")
	protected GeoPoint mGeoPoint;

	public LocationSearchParameter(GeoPoint geoPoint) {
		mGeoPoint = geoPoint;
	}

	public GeoPoint getGeoPoint() {
		return mGeoPoint;
	}
	@Override public String getDistanceDescription(float distance, Context context) {
		// Takes no place argument; only exactly 1f selects the singular from-you string.
		return context.getString(distance == 1f ? R.string.search_mile_from_you : R.string.search_miles_from_you, distance);
	}

	@Override
	public String getTextDescription(Context context) {
		return context.getString(R.string.search_current_location);
	}

	@Override public boolean shouldShowMapMarkerLabel() {
		return false;
	}

	@Override public GenericUrl getUrl(ServerUrls serverUrls) {
		// Latitude and longitude are joined with a comma after the geocode path, for example
		// .../geocode/51.5,-0.12.
		return new GenericUrl(serverUrls.baseUrl + "v1/mobile/search/v2/geocode/" + mGeoPoint.latitude + "," + mGeoPoint.longitude);
	}

	@Override public boolean isMatch(SearchParameter parameter) {
		// Any two location parameters can match whatever their subclass, because the check is on
		// the base type.
		if (parameter instanceof LocationSearchParameter) {
			GeoPoint otherGeoPoint = ((LocationSearchParameter) parameter).mGeoPoint;
			return mGeoPoint.latitude == otherGeoPoint.latitude && mGeoPoint.longitude == otherGeoPoint.longitude;
		}

		return false;
	}

	@SuppressWarnings("SimplifiableIfStatement")
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		LocationSearchParameter that = (LocationSearchParameter) o;

		if (mGeoPoint != null) {
			return mGeoPoint.equals(that.mGeoPoint);
		}
		else {
			return that.mGeoPoint == null;
		}
	}

	@Override
	public int hashCode() {
		return mGeoPoint != null ? mGeoPoint.hashCode() : 0;
	}
}
