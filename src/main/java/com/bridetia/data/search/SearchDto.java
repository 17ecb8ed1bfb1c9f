/*
 * Mirrors the JSON body of a hotel search response for the Google HTTP client parser. Each field
 * marked @Key is filled from the JSON key of the same name unless a name is given. SearchRequest
 * parses a response into this tree, copies the summary and meta location into SearchResult, and
 * passes each Hotel to HotelResultMapper. @Nullable marks the sections that the mapping checks
 * before reading.
 */
package com.bridetia.data.search;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;

import java.math.BigDecimal;
import java.util.List;

public class SearchDto implements ResponseData {

    @Key
    public Meta meta;

    @Key
    public Results results;

    public static class Meta implements ResponseData {

        @Key
        @Nullable
        public Location location;
    }

    public static class Location implements ResponseData {
        @Key
        public float lat;
        /**
         * The JSON key is "long", which cannot be a Java field name, so it is mapped onto lon.
         */
        @Key("long")
        public float lon;
    }

    public static class Results implements ResponseData {

        /**
         * SearchRequest reads pagination, price and count from here without null checks, so the
         * summary and its price and pagination must be present.
         */
        @Key
        public Summary summary;

        /**
         * Iterated by SearchRequest to map each hotel in order, so it must not be missing.
         */
        @Key
        public List<Hotel> hotels;

        public static class Summary implements ResponseData {
            @Key
            public Price price;

            @Key
            public Pagination pagination;

            @Key
            public int count;

            /**
             * Minimum and maximum price across the results, held as BigDecimal so amounts keep
             * their exact decimal value.
             */
            public static class Price implements ResponseData {
                @Key
                public BigDecimal min;

                @Key
                public BigDecimal max;
            }

            public static class Pagination implements ResponseData {
                @Key
                public int pages;
            }
        }

        public static class Hotel implements ResponseData {

            /**
             * Read by the mapper without a null check.
             */
            @Key
            public Address address;

            @Key
            @Nullable
            public Distance distance;

            @Key
            @Nullable
            public FeaturedRoom featuredRoom;

            @Key
            public int id;

            @Key
            @NonNull
            public Location location;

            @Key
            @Nullable
            public Urls urls;

            @Key
            public String name;

            @Key
            @Nullable
            public StarRating starRatings;

            @Key
            @Nullable
            public ReviewSummary reviewSummary;

            public static class ReviewSummary implements ResponseData {
                /**
                 * Copied unchanged into HotelResult.guestRating.
                 */
                @Key
                public float averageGuestRatingPercentage;
            }

            public static class StarRating implements ResponseData {
                @Key
                public int numberOfStars;
            }

            public static class Urls implements ResponseData {
                @Key
                @Nullable
                public String img;
            }

            public static class Distance implements ResponseData {
                @Key
                public float miles;
                @Key
                public float kilometres;
            }

            public static class Address implements ResponseData {
                @Key
                public String city;
            }

            public static class FeaturedRoom implements ResponseData {

                @Key
                public Pricing pricing;

                @Key
                @Nullable
                public Offer offer;

                public static class Pricing implements ResponseData {

                    /**
                     * The tax-inclusive base price becomes the non-discounted total, and the
                     * tax-inclusive totalPriceOfStay becomes the total.
                     */
                    @Key
                    public Price basePriceOfStay;

                    @Key
                    public Price totalPriceOfStay;

                    public static class Price implements ResponseData {

                        @Key
                        public BigDecimal includingTax;
                    }
                }

                /**
                 * The mapper creates an Offer only when type is non-null, and passes hook along as
                 * given.
                 */
                public static class Offer implements ResponseData {
                    @Key
                    public String type;

                    @Key
                    public String hook;
                }
            }
        }
    }
}
