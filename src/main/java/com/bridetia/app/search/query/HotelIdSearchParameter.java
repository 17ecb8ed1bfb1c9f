/*
 * Searches for a fixed set of hotels taken from campaign promotion data. The hotel ids are kept as
 * one comma-joined string. That string is the URL path segment, the description, the analytics
 * action and the value compared by matching and equality.
 */
package com.bridetia.app.search.query;

import android.content.Context;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.repackaged.com.google.common.base.Joiner;
import com.google.api.client.util.Key;
import com.bridetia.R;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.promotions.CampaignResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelIdSearchParameter extends SearchParameter implements Serializable {
    private static final String ANALYTICS_CATEGORY_SEARCH_HOTELID = "search_hotelid";

    @Key("HotelIds")
    private String mHotelIdsString;

    /**
     * Leaves the id string null; isMatch dereferences it, so it must be set before that call.
     */
    @Deprecated
    public HotelIdSearchParameter() { }

    public HotelIdSearchParameter(CampaignResponse.PromotionData campaignData) {
        ArrayList<String> hotelIds = new ArrayList<>();

        if (campaignData.heroHotelId != null) {
            hotelIds.add(String.valueOf(campaignData.heroHotelId));
        }
        for (CampaignResponse.PromotionData.Hotel hotel : campaignData.hotels) {
            hotelIds.add(String.valueOf(hotel.id));
        }

        mHotelIdsString = Joiner.on(",").join(hotelIds);
    }

    public String getText() {
        return mHotelIdsString;
    }

    @Override
    public String getTextDescription(Context context) {
        return mHotelIdsString;
    }

    @Override public String getDistanceDescription(float distance, Context context) {
        // Uses the singular string only for a distance of exactly 1f; the joined id string fills
        // the place argument.
        return context.getString(distance == 1f ? R.string.search_mile_from : R.string.search_miles_from, distance, mHotelIdsString);
    }

    @Override public GenericUrl getUrl(ServerUrls serverUrls) {
        return new GenericUrl(serverUrls.baseUrl + "v1/mobile/search/v2/hotels/" + mHotelIdsString);
    }

    @Override public boolean isMatch(SearchParameter parameter) {
        // Stays null for any parameter type not handled below, and equalsIgnoreCase(null) returns
        // false, so those types never match.
        String otherText = null;
        if (parameter instanceof HotelIdSearchParameter) {
            HotelIdSearchParameter otherHotelIds = (HotelIdSearchParameter) parameter;
            otherText = otherHotelIds.mHotelIdsString;
        }
        else if (parameter instanceof AutocompleteSearchParameter) {
            // An autocomplete suggestion matches when its text equals the joined id string
            // ignoring case.
            AutocompleteSearchParameter otherText1 = (AutocompleteSearchParameter) parameter;
            otherText = otherText1.getSuggestion().text;
        }

        return mHotelIdsString.equalsIgnoreCase(otherText);
    }

    @Override public String getAnalyticsCategory() {
        return ANALYTICS_CATEGORY_SEARCH_HOTELID;
    }

    @Override public String getAnalyticsAction() {
        return mHotelIdsString;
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

        HotelIdSearchParameter that = (HotelIdSearchParameter) o;

        // Equality is case-sensitive and needs the exact same class, unlike isMatch, which ignores
        // case.
        if (mHotelIdsString != null) {
            return mHotelIdsString.equals(that.mHotelIdsString);
        }
        else {
            return that.mHotelIdsString == null;
        }
    }

    @Override
    public int hashCode() {
        return mHotelIdsString != null ? mHotelIdsString.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "HotelIdSearchParameter{" +
                "mHotelIdsString='" + mHotelIdsString + '\'' +
                '}';
    }
}
