package com.bridetia.domain.booking.checkout;

import com.bridetia.data.booking.enquiry.EnquiryResponse;
import com.bridetia.domain.basket.Basket;
import com.bridetia.domain.search.SearchCriteria;

/**
 * What a booking submission needs. BookingData, built by BookingDataBuilder, implements it.
 */
public abstract class BookingInput {
    /**
     * @return the search criteria at the time of the search that this booking occurred from.
     */
    public abstract SearchCriteria getSearchCriteria();

    /**
     * @return the enquiry associated with the hotel being enquired about.
     */
    public abstract EnquiryResponse getEnquiry();

    /**
     * @return the hotel ID this booking is for.
     */
    public abstract int getHotelId();

    /**
     * @return the basket/shopping cart for the booking.
     */
    public abstract Basket getBasket();

    /**
     * @return the currency code for the room prices.
     */
    public abstract String getCurrencyCode();

    /**
     * @return details of card processed for the payment.
     */
    public abstract CardDetails getCardDetails();

    /**
     * Each setter returns the builder for chaining. BookingDataBuilder's build throws
     * IllegalStateException if any value was never set.
     */
    public static abstract class BookingInputBuilder {
        public abstract BookingInputBuilder setSearchCriteria(SearchCriteria criteria);

        public abstract BookingInputBuilder setEnquiry(EnquiryResponse response);

        /**
         * Takes a primitive, so a hotel id once set cannot be cleared back to unset.
         */
        public abstract BookingInputBuilder setHotelId(int i);

        public abstract BookingInputBuilder setBasket(Basket basket);

        public abstract BookingInputBuilder setCurrencyCode(String code);

        public abstract BookingInputBuilder setCardDetails(CardDetails cardDetails);

        public abstract BookingInput build();
    }
}
