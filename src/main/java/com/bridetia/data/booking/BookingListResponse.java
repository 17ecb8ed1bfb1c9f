/*
 * Holds the parsed booking-list JSON: counts of future, past and total bookings, the page count,
 * and a list of bookings. Each booking carries hotel details, a location, a cancellation flag, its
 * rooms and a price breakdown. Fields are filled by their @Key names, so each annotation string
 * must match the server's JSON property exactly, including case.
 */
package com.bridetia.data.booking;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;
import com.bridetia.data.parsing.DateUtils;
import com.bridetia.domain.pricing.PriceBreakdown;

import java.math.BigDecimal;
import java.util.List;

import org.joda.time.LocalDate;

public class BookingListResponse implements ResponseData {

    public static class Booking implements ResponseData {

        public static class GeoPoint implements ResponseData {
            /**
             * The field names stay as spelled; it is the keys Lon and Lat that bind them.
             */
            @Key("Lon") public double longitute;
            @Key("Lat") public double latitute;
        }

        public static class Room implements ResponseData {

            public static class TotalPrice implements ResponseData {
                @Key("CurrencyIso") public String currencyIso;
                /**
                 * BigDecimal keeps the money amount exact, with no binary rounding.
                 */
                @Key("Amount") public BigDecimal amount;
            }

            @Key("RoomType") public String roomType;
            @Key("Adults") public int adults;
            @Key("Children") public int children;
            @Key("TotalNights") public int totalNights;
            @Key("Breakfast") public boolean breakfast;
            @Key("TotalPrice") public TotalPrice totalPrice;
        }

        @Key("HotelId") public int hotelId;
        @Key("HotelName") public String hotelName;
        @Key("HotelCity") public String hotelCity;
        @Key("HotelAddress") public String hotelAddress;
        @Key("HotelPostcode") public String hotelPostcode;
        @Key("GeoPoint") public GeoPoint geoPoint;
        @Key("Cancelled") public boolean cancelled;
        @Key("Reference") public String reference;
        /**
         * Kept as the raw server string; getArrivalDate converts it.
         */
        @VisibleForTesting @Key("ArrivalDate") public String arrivalDate;
        @Key("NoOfRooms") public int noOfRooms;
        @Key("Rooms") public List<Room> rooms;
        @Key("PriceBreakdown") public PriceBreakdown priceBreakdown;

        public LocalDate getArrivalDate() {
            // DateUtils.parseDateOrNull converts the raw string using the London zone.
            return DateUtils.parseDateOrNull(arrivalDate, DateUtils.londonZone);
        }
    }

    @Key("FutureCount") public int futureCount;
    @Key("PastCount") public int pastCount;
    @Key("TotalCount") public int totalCount;
    @Key("Pages") public int pages;
    @Key("Bookings") public List<Booking> bookings;
}
