package com.bridetia.app.payload;

import android.support.annotation.NonNull;

import com.bridetia.app.booking.SerializableString;
import com.bridetia.data.booking.BookingResponse;
import com.bridetia.data.hotels.HotelResponse;
import com.bridetia.domain.basket.BasketSummary;
import com.bridetia.domain.search.SearchCriteria;

import org.joda.time.LocalDateTime;

public final class BookingConfirmationEvent {
    @NonNull
    public final BookingResponse bookingResponse;
    @NonNull
    public final SearchCriteria searchCriteria;
    @NonNull
    public final HotelResponse hotel;
    @NonNull
    public final BasketSummary basket;
    @NonNull
    public final String reference;

    @NonNull
    public final SerializableString message;

    @NonNull
    public final String firstDetail;

    @NonNull
    public final String secondDetail;

    @NonNull
    public final String thirdDetail;

    @NonNull
    public final LocalDateTime dateTime;

    /**
     * dateTime is stored as given. The three detail fields (the contact's first name, surname
     * and email) are read from basket.getContact() once, here.
     */
    public BookingConfirmationEvent(@NonNull BookingResponse bookingResponse, @NonNull SearchCriteria searchCriteria, @NonNull HotelResponse hotel, @NonNull BasketSummary basket, @NonNull String reference, @NonNull SerializableString message, LocalDateTime dateTime) {
        this.bookingResponse = bookingResponse;
        this.searchCriteria = searchCriteria;
        this.hotel = hotel;
        this.basket = basket;
        this.reference = reference;
        this.message = message;
        // A null basket throws here. The detail fields keep the values they held at construction,
        // even if the contact changes later.
        this.firstDetail = basket.getContact().firstName;
        this.secondDetail = basket.getContact().surname;
        this.thirdDetail = basket.getContact().email;
        this.dateTime = dateTime;
    }
}
