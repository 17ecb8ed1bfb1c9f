/*
 * Holds the parsed reply to an enquiry. The HTTP client fills each field by matching the JSON key
 * named in its @Key annotation, and nested objects become Room, Occupancy and StayDetails
 * instances. The nested shapes mirror the room objects that EnquiryRequest sends, so a key changed
 * on one side should be checked on the other. All four classes implement ResponseData and
 * Serializable.
 */
package com.bridetia.data.booking.enquiry;

import android.support.annotation.Nullable;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;
import com.bridetia.domain.pricing.PriceBreakdown;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class EnquiryResponse implements ResponseData, Serializable {

    @Key("Created")
    public String created;
    @Key("ArrivalDate")
    public String arrivalDate;
    @Key("LCode")
    public String lCode;
    /**
     * Primitive fields such as nights and id stay 0 when the reply omits their keys.
     */
    @Key("Nights")
    public int nights;
    @Key("PriceBreakdown")
    public PriceBreakdown priceBreakdown;
    @Key("Id")
    public int id;
    @Key("Rooms")
    public List<Room> rooms;

    public static class Room implements ResponseData, Serializable {
        @Key("RateCode")
        public String rateCode;
        /**
         * This is boxed, so an absent or null SpecialOfferId stays null instead of defaulting to 0
         * like the int fields.
         */
        @Key("SpecialOfferId")
        @Nullable
        public Integer specialOfferId;
        /**
         * Both costs are BigDecimal, so decimal prices are kept exactly rather than rounded by
         * binary floating point.
         */
        @Key("CostToStayInHotelsCurrency")
        public BigDecimal costToStayInHotelsCurrency;
        @Key("CostToStayInUsersCurrency")
        public BigDecimal costToStayInUsersCurrency;
        @Key("DinnerIncluded")
        public boolean dinnerIncluded;
        @Key("BreakfastIncluded")
        public boolean breakfastIncluded;
        @Key("AllowBedTypeChoice")
        public boolean allowBedTypeChoice;
        @Key("Occupancy")
        public Occupancy occupancy;
        @Key("RoomCode")
        public String roomCode;
        @Key("StayDetails")
        public StayDetails stayDetails;
        @Key("Id")
        public int id;
    }

    public static class Occupancy implements ResponseData, Serializable {
        @Key("Adults")
        public int adults;
        @Key("Children")
        public int children;
    }

    public static class StayDetails implements ResponseData, Serializable {
        @Key("ArrivalDate")
        public String arrivalDate;
        @Key("Nights")
        public int nights;
    }
}
