/*
 * Describes the JSON body of the v2 rates reply, which google-http-client fills through @Key
 * fields. The nested classes follow the JSON nesting: a list of room rates, each holding a room, a
 * rate and a currency pair. The NonNull and Nullable annotations are Android lint hints and are
 * not enforced during parsing, so RoomRatesRequest substitutes defaults for the nullable numbers
 * and flags. The string constants are the cancellation type values matched in RoomRatesRequest's
 * switch.
 */
package com.bridetia.data.rooms;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;

import java.math.BigDecimal;
import java.util.List;

public class RoomsV2Dto implements ResponseData {

    @Key public List<RoomRates> roomRates;

    /**
     * These are the exact wire values, compared case-sensitively. The first-night constant's text
     * reads "FirstNightStayChargeable", not its constant name.
     */
    public static final String ENTIRE_BOOKING_CHARGEABLE = "EntireBookingChargeable";
    public static final String FIRST_NIGHT_CHARGEABLE = "FirstNightStayChargeable";
    public static final String ADVANCED_PURCHASE = "AdvancedPurchase";

    public static class RoomRates implements ResponseData {

        @Key @NonNull public Room room;
        @Key @NonNull public Rate rate;
        @Key @NonNull public Currencies currencies;

        public static class Room implements ResponseData {
            @Key @NonNull public Integer id;
            @Key @Nullable public Integer remaining;
            @Key @NonNull public RoomType roomType;
            @Key @Nullable public String roomCode;
            @Key @NonNull public Sleeps sleeps;

            public static class RoomType implements ResponseData {
                @Key @NonNull public String name;
            }

            public static class Sleeps implements ResponseData {
                @Key @NonNull public Integer adults;
                @Key @Nullable public Integer children;
            }
        }

        /**
         * These codes are attached to the user-currency and hotel-currency prices during mapping.
         */
        public static class Currencies implements ResponseData {
            @Key @NonNull public String userCurrency;
            @Key @NonNull public String hotelCurrency;
        }

        public static class Rate implements ResponseData {
            @Key @NonNull public PriceBreakdown priceBreakdown;
            @Key @NonNull public Cancellation cancellation;
            @Key @Nullable public Offer offer;
            /**
             * The nullable fields of a rate are defaulted during mapping: minStay to 0 and
             * breakfastIncluded to false.
             */
            @Key @Nullable public Integer minStay;
            @Key @Nullable public String rateCode;
            @Key @Nullable public Boolean breakfastIncluded;

            public static class PriceBreakdown implements ResponseData {
                @Key @NonNull public BigDecimal taxPercentage;
                @Key @NonNull public BigDecimal serviceChargePercentage;

                @Key @NonNull public Price priceInUserCurrency;
                @Key @NonNull public Price priceInHotelCurrency;

                /**
                 * Amounts are BigDecimal, so decimal fractions from the JSON are kept exactly
                 * rather than rounded as binary floating point.
                 */
                public static class Price implements ResponseData {
                    @Key @NonNull public BigDecimal priceBeforeTax;
                    @Key @NonNull public BigDecimal tax;
                    @Key @NonNull public BigDecimal serviceCharge;
                    @Key @NonNull public BigDecimal price;
                    @Key @NonNull public BigDecimal priceBeforeDiscount;
                    @Key @NonNull public BigDecimal surcharges;
                    @Key @NonNull public BigDecimal cityTaxAndHotelFee;
                }
            }

            public static class Offer implements ResponseData {
                /**
                 * The id may be absent and is passed on as null to the offer's legacy id.
                 */
                @Key @Nullable public Integer id;
                @Key @NonNull public String hook;
                @Key @NonNull public String type;
                @Key @Nullable public String description;
            }

            public static class Cancellation implements ResponseData {
                @Key @NonNull public String label;
                @Key @NonNull public String policy;
                /**
                 * A null or unrecognised type becomes CancellationType.CUSTOM during mapping.
                 */
                @Key @Nullable public String type;
            }
        }
    }
}
