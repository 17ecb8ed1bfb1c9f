/*
 * Holds the booking returned after submission: one Booking with its reference, hotel, arrival
 * date, nights, rooms and price breakdown. Every nested class is Serializable, so the whole result
 * can go through Java serialization. Fields bind by their @Key names.
 */
package com.bridetia.data.booking;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;
import com.bridetia.domain.pricing.PriceBreakdown;
import com.bridetia.util.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class BookingResponse implements ResponseData, Serializable {

    public static class Booking implements ResponseData, Serializable {

        public static class Room implements ResponseData, Serializable {

            public static class TotalRoomPrice implements ResponseData, Serializable {
                @Key("CurrencyIso") public String currencyIso;
                @Key("Amount") public BigDecimal amount;
            }

            @Key("RoomId") public int roomId;
            @Key("RoomType") public String roomType;
            @Key("ItineraryReference") public String itineraryReference;
            @Key("TotalRoomPrice") public TotalRoomPrice totalRoomPrice;

            /**
             * Indicates whether this room was booked through EAN.
             */
            public boolean isEanRoom() {
                // True exactly when StringUtils.isBlank rejects itineraryReference.
                return !StringUtils.isBlank(itineraryReference);
            }
        }

        @Key("Id") public int id;
        @Key("Reference") public String reference;
        @Key("HotelName") public String hotelName;
        @Key("HotelAddress") public String hotelAddress;
        /**
         * Private, so getArrivalDate is the only way to read it from outside.
         */
        @Key("ArrivalDate") private String arrivalDate;
        @Key("NoOfNights") public int noOfNights;
        @Key("NoOfRooms") public int noOfRooms;
        @Key("Rooms") public List<Room> rooms;
        @Key("PriceBreakdown") public PriceBreakdown priceBreakdown;

        public LocalDate getArrivalDate() {
            // Joda parses the ISO string as a DateTime in the default zone and then drops the time
            // part. A malformed string makes Joda throw IllegalArgumentException.
            return new DateTime(arrivalDate).toLocalDate();
        }
    }

    @Key("Booking") public Booking booking;
}
