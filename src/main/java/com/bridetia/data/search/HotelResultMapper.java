/*
 * Converts one hotel entry of the search response DTO into the HotelResult model. Optional DTO
 * sections that are missing leave the matching result fields at their defaults: null, or zero for
 * the star and guest ratings. Address and location are read without checks and must be present.
 * The price's currency code is not known here, so SearchRequest fills it in after mapping.
 */
package com.bridetia.data.search;

import android.support.annotation.NonNull;

import com.bridetia.data.search.SearchResult.HotelResult;
import com.bridetia.data.search.SearchResult.HotelResult.HotelAddressInfo;
import com.bridetia.data.search.SearchResult.HotelResult.HotelAddressInfo.HotelCoordinates;
import com.bridetia.data.search.SearchResult.HotelResult.HotelAddressInfo.HotelDistance;
import com.bridetia.domain.offer.Offer;
import com.bridetia.domain.pricing.PriceBreakdown;

public final class HotelResultMapper {

    @NonNull
    public static HotelResult map(@NonNull final SearchDto.Results.Hotel hotel) {
        final HotelResult hotelResult = new HotelResult();
        // Pricing is built only when there is a featured room, and that room's pricing and both
        // stay prices must then be present. The total is the tax-inclusive total price of stay,
        // and nonDiscountedTotal is the tax-inclusive base price.
        if (hotel.featuredRoom != null) {
            hotelResult.priceBreakdown = new PriceBreakdown();
            hotelResult.priceBreakdown.priceInUserCurrency = new PriceBreakdown.Price();
            final SearchDto.Results.Hotel.FeaturedRoom.Pricing featuredRoomPricing =
                    hotel.featuredRoom.pricing;
            hotelResult.priceBreakdown.priceInUserCurrency.total =
                    featuredRoomPricing.totalPriceOfStay.includingTax;
            hotelResult.priceBreakdown.priceInUserCurrency.nonDiscountedTotal =
                    featuredRoomPricing.basePriceOfStay.includingTax;
            // An offer needs a type; without one, offer stays null even when a hook is present.
            if (hotel.featuredRoom.offer != null
                    && hotel.featuredRoom.offer.type != null) {
                hotelResult.offer = Offer.newBuilder()
                        .setAnalyticsTypeName(hotel.featuredRoom.offer.type)
                        .setHook(hotel.featuredRoom.offer.hook)
                        .build();
            }
        }

        hotelResult.hotelId = hotel.id;
        if (hotel.urls != null) {
            hotelResult.imageUrl = hotel.urls.img;
        }
        hotelResult.name = hotel.name;
        if (hotel.starRatings != null) {
            hotelResult.starRating = hotel.starRatings.numberOfStars;
        }

        if (hotel.reviewSummary != null) {
            hotelResult.guestRating = hotel.reviewSummary.averageGuestRatingPercentage;
        }

        // Distance is optional, but city and coordinates are always copied into a fresh address
        // object.
        hotelResult.address = new HotelAddressInfo();
        hotelResult.address.city = hotel.address.city;
        if (hotel.distance != null) {
            hotelResult.address.distance = new HotelDistance();
            hotelResult.address.distance.miles = hotel.distance.miles;
            hotelResult.address.distance.kilometres = hotel.distance.kilometres;
        }
        hotelResult.address.location = new HotelCoordinates();
        hotelResult.address.location.latitude = hotel.location.lat;
        hotelResult.address.location.longitude = hotel.location.lon;

        return hotelResult;
    }
}
