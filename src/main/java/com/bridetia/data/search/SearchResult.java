/*
 * Holds one page of hotel search results as SearchRequest builds them: the mapped hotels, the page
 * number, a summary taken from the response and the query that produced them. HotelResult and its
 * nested address, distance and coordinate types implement Serializable.
 */
package com.bridetia.data.search;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bridetia.app.search.query.SearchQueryHolder;
import com.bridetia.domain.offer.Offer;
import com.bridetia.domain.pricing.PriceBreakdown;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Result of a hotel search request: one page of hotels and a summary.
 */
public final class SearchResult {
    @NonNull
    public List<HotelResult> hotels;
    public int page;
    @NonNull
    public SearchSummary summary;
    /**
     * Marked transient, so serializers that honour the modifier skip the query.
     */
    public transient SearchQueryHolder searchQuery;

    public static final class SearchSummary {
        /**
         * pages and count are copied from the response summary's pagination and count.
         */
        public int pages;
        public int count;
        @Nullable
        public SearchLocation location;
        /**
         * Lowest and highest price across the results, copied from the response summary.
         */
        @NonNull
        public BigDecimal minPrice;
        @NonNull
        public BigDecimal maxPrice;
    }

    public static final class SearchLocation {
        public float latitude;
        public float longitude;
    }

    public static final class HotelResult implements Serializable {
        public int hotelId;

        @Nullable
        public String imageUrl;
        /**
         * Stays zero when the response has no star rating, and guestRating likewise stays zero
         * without a review summary.
         */
        public int starRating;
        public float guestRating;
        @NonNull
        public String name;
        @NonNull
        public HotelAddressInfo address;
        /**
         * Null when the hotel has no featured room; otherwise SearchRequest sets its currency
         * code.
         */
        @Nullable
        public PriceBreakdown priceBreakdown;
        @Nullable
        public Offer offer;

        public static final class HotelAddressInfo implements Serializable {
            @NonNull
            public String city;

            @Nullable
            public HotelDistance distance;

            @NonNull
            public HotelCoordinates location;

            public static final class HotelDistance implements Serializable {
                public float miles;
                public float kilometres;
            }

            public static final class HotelCoordinates implements Serializable {
                public float latitude;
                public float longitude;
            }

        }
    }
}
