/*
 * Immutable value holding everything collected for a booking submission except the tokenised
 * payment: criteria, enquiry, hotel id, basket, currency code and card details. BookingDataBuilder
 * gathers the values, reports all missing ones in a single exception, and only then calls the
 * private constructor, which repeats the null checks. equals and hashCode use all six values, so
 * two instances agree only when each part does.
 */
package com.bridetia.domain.booking.checkout;

import com.bridetia.data.booking.enquiry.EnquiryResponse;
import com.bridetia.domain.basket.Basket;
import com.bridetia.domain.search.SearchCriteria;

/**
 * Reachable only through BookingDataBuilder, since the constructor is private.
 */
public final class BookingData extends BookingInput {
    private final SearchCriteria searchCriteria;
    private final EnquiryResponse enquiry;
    private final int hotelId;
    private final Basket basket;
    private final String currencyCode;
    private final CardDetails cardDetails;

    /**
     * Throws on the first null it meets; hotelId is a primitive and is never checked, so any int,
     * including 0 or negatives, is accepted.
     */
    private BookingData(SearchCriteria searchCriteria,
                        EnquiryResponse enquiry,
                        int hotelId,
                        Basket basket,
                        String currencyCode,
                        CardDetails cardDetails) {
        if (searchCriteria == null) {
            throw new NullPointerException("Null searchCriteria");
        }
        this.searchCriteria = searchCriteria;
        if (enquiry == null) {
            throw new NullPointerException("Null enquiry");
        }
        this.enquiry = enquiry;
        this.hotelId = hotelId;
        if (basket == null) {
            throw new NullPointerException("Null basket");
        }
        this.basket = basket;
        if (currencyCode == null) {
            throw new NullPointerException("Null currencyCode");
        }
        this.currencyCode = currencyCode;
        if (cardDetails == null) {
            throw new NullPointerException("Null cardDetails");
        }
        this.cardDetails = cardDetails;
    }

    /**
     * @return the search criteria at the time of the search that this booking occurred from.
     */
    @Override
    public SearchCriteria getSearchCriteria() {
        return searchCriteria;
    }

    /**
     * @return the enquiry associated with the hotel being enquired about.
     */
    @Override
    public EnquiryResponse getEnquiry() {
        return enquiry;
    }

    /**
     * @return the hotel ID this booking is for.
     */
    @Override
    public int getHotelId() {
        return hotelId;
    }

    /**
     * @return the basket/shopping cart for the booking.
     */
    @Override
    public Basket getBasket() {
        return basket;
    }

    /**
     * @return the currency code for the room prices.
     */
    @Override
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * @return details of card processed for the payment.
     */
    @Override
    public CardDetails getCardDetails() {
        return cardDetails;
    }

    /**
     * Basket and CardDetails define no toString, so these two appear in Object's default
     * class-and-hash form rather than as their field values.
     */
    @Override
    public String toString() {
        return "BookingData{"
                + "searchCriteria=" + searchCriteria + ", "
                + "enquiry=" + enquiry + ", "
                + "hotelId=" + hotelId + ", "
                + "basket=" + basket + ", "
                + "currencyCode=" + currencyCode + ", "
                + "cardDetails=" + cardDetails
                + "}";
    }

    /**
     * Basket and CardDetails do not override equals, so this holds only when both sides share the
     * very same basket and card details objects, even if every other value matches.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BookingInput) {
            BookingInput that = (BookingInput) o;
            return (this.searchCriteria.equals(that.getSearchCriteria()))
                    && (this.enquiry.equals(that.getEnquiry()))
                    && (this.hotelId == that.getHotelId())
                    && (this.basket.equals(that.getBasket()))
                    && (this.currencyCode.equals(that.getCurrencyCode()))
                    && (this.cardDetails.equals(that.getCardDetails()));
        }
        return false;
    }

    /**
     * Uses the same multiply-then-xor chain as the tokenised payment details; hotelId is mixed in
     * as its raw int value.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= searchCriteria.hashCode();
        h *= 1000003;
        h ^= enquiry.hashCode();
        h *= 1000003;
        h ^= hotelId;
        h *= 1000003;
        h ^= basket.hashCode();
        h *= 1000003;
        h ^= currencyCode.hashCode();
        h *= 1000003;
        h ^= cardDetails.hashCode();
        return h;
    }

    /**
     * Setters return the builder for chaining and may be called in any order or more than once;
     * the last value wins.
     */
    public static final class BookingDataBuilder extends BookingInputBuilder {
        private SearchCriteria searchCriteria;
        private EnquiryResponse enquiry;
        /**
         * Boxed so that null can mean never set; a primitive would default to 0 and could not be
         * told apart from a real id of 0.
         */
        private Integer hotelId;
        private Basket basket;
        private String currencyCode;
        private CardDetails cardDetails;

        @Override
        public BookingInputBuilder setSearchCriteria(SearchCriteria searchCriteria) {
            this.searchCriteria = searchCriteria;
            return this;
        }

        @Override
        public BookingInputBuilder setEnquiry(EnquiryResponse enquiry) {
            this.enquiry = enquiry;
            return this;
        }

        @Override
        public BookingInputBuilder setHotelId(int hotelId) {
            this.hotelId = hotelId;
            return this;
        }

        @Override
        public BookingInputBuilder setBasket(Basket basket) {
            this.basket = basket;
            return this;
        }

        @Override
        public BookingInputBuilder setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
            return this;
        }

        @Override
        public BookingInputBuilder setCardDetails(CardDetails cardDetails) {
            this.cardDetails = cardDetails;
            return this;
        }

        /**
         * Lists every unset value before throwing; with only enquiry and cardDetails missing, the
         * message is "Missing required properties: enquiry cardDetails".
         */
        @Override
        public BookingInput build() {
            String missing = "";

            if (searchCriteria == null) {
                missing += " searchCriteria";
            }
            if (enquiry == null) {
                missing += " enquiry";
            }
            if (hotelId == null) {
                missing += " hotelId";
            }
            if (basket == null) {
                missing += " basket";
            }
            if (currencyCode == null) {
                missing += " currencyCode";
            }
            if (cardDetails == null) {
                missing += " cardDetails";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Unboxing is reached only after the null check above, so it cannot throw here.
            return new BookingData(
                    searchCriteria,
                    enquiry,
                    hotelId.intValue(),
                    basket,
                    currencyCode,
                    cardDetails);
        }
    }
}
