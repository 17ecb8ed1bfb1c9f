/*
 * A location search parameter whose only own behaviour is a fixed analytics category and action.
 * Its URL, descriptions and matching come unchanged from LocationSearchParameter.
 */
package com.bridetia.app.search.query;

import com.bridetia.data.search.GeoPoint;

import java.io.Serializable;

public class CurrentLocationSearchParameter extends LocationSearchParameter implements Serializable {
    private static final String ANALYTICS_CATEGORY_SEARCH_AUTOCOMPLETE_CURRENT = "search_autocomplete_current";
    private static final String ANALYTICS_ACTION_SEARCH_AUTOCOMPLETE_CURRENT = "current location";

    /**
     * Passes a null GeoPoint, which getUrl and isMatch dereference, so a point must be set before
     * either runs.
     */
    @Deprecated
    public CurrentLocationSearchParameter() {
        super(null);
    }

    public CurrentLocationSearchParameter(GeoPoint geoPoint) {
        super(geoPoint);
    }

    @Override
    public String getAnalyticsCategory() {
        return ANALYTICS_CATEGORY_SEARCH_AUTOCOMPLETE_CURRENT;
    }

    @Override
    public String getAnalyticsAction() {
        return ANALYTICS_ACTION_SEARCH_AUTOCOMPLETE_CURRENT;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // The class check above means an instance never equals a NearbyHotelsSearchParameter at
        // the same point, even though isMatch treats the two as matching.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "CurrentLocationSearchParameter{" +
                mGeoPoint +
                '}';
    }

}
