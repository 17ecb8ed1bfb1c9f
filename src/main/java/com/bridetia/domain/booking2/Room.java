/*
 * Immutable basket item built only through its nested Builder, which collects twelve values,
 * requires nine of them and passes them all to the private constructor. Each BasketItem getter
 * returns one field, but getter and setter names differ from the fields they map to: getRoomCount
 * returns id, getHotelName returns type, getBookingId returns remaining, getStatus returns
 * cancellationModel, and setRoomCount fills id. equals and hashCode cover all twelve fields.
 * equals accepts any BasketItem and compares it through its getters.
 */
package com.bridetia.domain.booking2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bridetia.domain.offer.Offer;
import com.bridetia.domain.pricing.PriceBreakdown;

final class Room extends Basket.BasketItem {
    private final int id;
    private final String type;
    private final Basket.BasketItem.Occupancy sleeps;
    private final int remaining;
    private final boolean breakfastIncluded;
    private final int minStay;
    private final boolean advancedPurchase;
    private final CancellationModel cancellationModel;
    private final PriceBreakdown priceBreakdown;
    private final Offer offerModel;
    private final String roomCode;
    private final String rateCode;

    /**
     * Null-checks only the four object fields that must be present: type, sleeps,
     * cancellationModel and priceBreakdown. The three trailing references may be null, and the
     * ints and booleans need no check. Ints are stored as given, so a negative remaining or
     * minStay is accepted.
     */
    private Room(int id, String type, Basket.BasketItem.Occupancy sleeps, int remaining, boolean breakfastIncluded,
            int minStay, boolean advancedPurchase, CancellationModel cancellationModel, PriceBreakdown priceBreakdown,
            @Nullable Offer offerModel, @Nullable String roomCode, @Nullable String rateCode) {
        this.id = id;
        if (type == null) {
            throw new NullPointerException("Null type");
        }
        this.type = type;
        if (sleeps == null) {
            throw new NullPointerException("Null sleeps");
        }
        this.sleeps = sleeps;
        this.remaining = remaining;
        this.breakfastIncluded = breakfastIncluded;
        this.minStay = minStay;
        this.advancedPurchase = advancedPurchase;
        if (cancellationModel == null) {
            throw new NullPointerException("Null cancellationModel");
        }
        this.cancellationModel = cancellationModel;
        if (priceBreakdown == null) {
            throw new NullPointerException("Null priceBreakdown");
        }
        this.priceBreakdown = priceBreakdown;
        this.offerModel = offerModel;
        this.roomCode = roomCode;
        this.rateCode = rateCode;
    }

    /**
     * Returns id, the value passed to setRoomCount.
     */
    @Override
    public final int getRoomCount() {
        return id;
    }

    /**
     * Returns type, the value passed to setHotelName; it is never null after construction.
     */
    @Override
    @NonNull
    public final String getHotelName() {
        return type;
    }

    @Override
    @NonNull
    public final Basket.BasketItem.Occupancy getOccupancy() {
        return sleeps;
    }

    /**
     * Returns remaining, the value passed to setBookingId.
     */
    @Override
    public final int getBookingId() {
        return remaining;
    }

    /**
     * Returns breakfastIncluded, the value passed to setConfirmed.
     */
    @Override
    public final boolean isConfirmed() {
        return breakfastIncluded;
    }

    /**
     * Returns minStay, the value passed to setNights.
     */
    @Override
    public final int getNights() {
        return minStay;
    }

    /**
     * Returns advancedPurchase, the value passed to setAvailableNow.
     */
    @Override
    public final boolean isAvailableNow() {
        return advancedPurchase;
    }

    /**
     * Returns cancellationModel, the value passed to setStatus; it is never null after
     * construction.
     */
    @Override
    @NonNull
    public final CancellationModel getStatus() {
        return cancellationModel;
    }

    @Override
    @NonNull
    public final PriceBreakdown getPriceBreakdown() {
        return priceBreakdown;
    }

    /**
     * Returns offerModel, the value passed to setCancellationPolicy; it is null when that setter
     * was never called.
     */
    @Override
    @Nullable
    public final Offer getCancellationPolicy() {
        return offerModel;
    }

    /**
     * Returns roomCode, the value passed to setHotelId; it may be null.
     */
    @Override
    @Nullable
    public final String getHotelId() {
        return roomCode;
    }

    /**
     * Returns rateCode, the value passed to setHotelAddress; it may be null.
     */
    @Override
    @Nullable
    public final String getHotelAddress() {
        return rateCode;
    }

    @Override
    public final String toString() {
        return "Room{id=" + id + ", type=" + type + ", sleeps=" + sleeps + ", remaining=" + remaining
                + ", breakfastIncluded=" + breakfastIncluded + ", minStay=" + minStay + ", advancedPurchase="
                + advancedPurchase + ", cancellationModel=" + cancellationModel + ", priceBreakdown=" + priceBreakdown
                + ", offerModel=" + offerModel + ", roomCode=" + roomCode + ", rateCode=" + rateCode + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the other item's getters, so the same getter-to-field mapping must hold
        // on both sides. The three nullable fields use a null-aware test that treats two nulls as
        // equal.
        if (o instanceof Basket.BasketItem) {
            Basket.BasketItem that = (Basket.BasketItem) o;
            return id == that.getRoomCount()
                    && type.equals(that.getHotelName())
                    && sleeps.equals(that.getOccupancy())
                    && remaining == that.getBookingId()
                    && breakfastIncluded == that.isConfirmed()
                    && minStay == that.getNights()
                    && advancedPurchase == that.isAvailableNow()
                    && cancellationModel.equals(that.getStatus())
                    && priceBreakdown.equals(that.getPriceBreakdown())
                    && (offerModel == null ? that.getCancellationPolicy() == null : offerModel.equals(that.getCancellationPolicy()))
                    && (roomCode == null ? that.getHotelId() == null : roomCode.equals(that.getHotelId()))
                    && (rateCode == null ? that.getHotelAddress() == null : rateCode.equals(that.getHotelAddress()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses. Null optional fields contribute 0, which keeps the hash consistent with the
        // null-equals-null rule in equals. Fields are mixed in the same order equals compares
        // them.
        int h = 1;
        h *= 1000003;
        h ^= id;
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= sleeps.hashCode();
        h *= 1000003;
        h ^= remaining;
        h *= 1000003;
        h ^= breakfastIncluded ? 1231 : 1237;
        h *= 1000003;
        h ^= minStay;
        h *= 1000003;
        h ^= advancedPurchase ? 1231 : 1237;
        h *= 1000003;
        h ^= cancellationModel.hashCode();
        h *= 1000003;
        h ^= priceBreakdown.hashCode();
        h *= 1000003;
        h ^= (offerModel == null) ? 0 : offerModel.hashCode();
        h *= 1000003;
        h ^= (roomCode == null) ? 0 : roomCode.hashCode();
        h *= 1000003;
        h ^= (rateCode == null) ? 0 : rateCode.hashCode();
        return h;
    }

    static final class Builder extends Basket.BasketItem.BasketItemBuilder {
        /**
         * Boxed types let build() tell an int or boolean that was never set from a 0 or false that
         * was set on purpose.
         */
        private Integer id;
        private String type;
        private Basket.BasketItem.Occupancy sleeps;
        private Integer remaining;
        private Boolean breakfastIncluded;
        private Integer minStay;
        private Boolean advancedPurchase;
        private CancellationModel cancellationModel;
        private PriceBreakdown priceBreakdown;
        private Offer offerModel;
        private String roomCode;
        private String rateCode;

        /**
         * Stores into id. Each setter here writes the field named by its parameter, not by the
         * method name.
         */
        @Override
        public final Basket.BasketItem.BasketItemBuilder setRoomCount(int id) {
            this.id = id;
            return this;
        }

        @Override
        public final Basket.BasketItem.BasketItemBuilder setHotelName(String type) {
            this.type = type;
            return this;
        }

        @Override
        public final Basket.BasketItem.BasketItemBuilder setOccupancy(Basket.BasketItem.Occupancy sleeps) {
            this.sleeps = sleeps;
            return this;
        }

        @Override
        public final Basket.BasketItem.BasketItemBuilder setBookingId(int remaining) {
            this.remaining = remaining;
            return this;
        }

        @Override
        public final Basket.BasketItem.BasketItemBuilder setConfirmed(boolean breakfastIncluded) {
            this.breakfastIncluded = breakfastIncluded;
            return this;
        }

        @Override
        public final Basket.BasketItem.BasketItemBuilder setNights(int minStay) {
            this.minStay = minStay;
            return this;
        }

        @Override
        public final Basket.BasketItem.BasketItemBuilder setAvailableNow(boolean advancedPurchase) {
            this.advancedPurchase = advancedPurchase;
            return this;
        }

        @Override
        public final Basket.BasketItem.BasketItemBuilder setStatus(CancellationModel cancellationModel) {
            this.cancellationModel = cancellationModel;
            return this;
        }

        @Override
        public final Basket.BasketItem.BasketItemBuilder setPriceBreakdown(PriceBreakdown priceBreakdown) {
            this.priceBreakdown = priceBreakdown;
            return this;
        }

        /**
         * Optional, like setHotelId and setHotelAddress: leaving any of these three unset gives
         * null in the built Room rather than an error.
         */
        @Override
        public final Basket.BasketItem.BasketItemBuilder setCancellationPolicy(@Nullable Offer offerModel) {
            this.offerModel = offerModel;
            return this;
        }

        @Override
        public final Basket.BasketItem.BasketItemBuilder setHotelId(@Nullable String roomCode) {
            this.roomCode = roomCode;
            return this;
        }

        @Override
        public final Basket.BasketItem.BasketItemBuilder setHotelAddress(@Nullable String rateCode) {
            this.rateCode = rateCode;
            return this;
        }

        @Override
        public final Basket.BasketItem build() {
            // Collects the name of every unset required field, each after a space, so one
            // exception lists them all. For example, a builder where only setRoomCount and
            // setHotelName were called reports " sleeps remaining breakfastIncluded minStay
            // advancedPurchase cancellationModel priceBreakdown".
            String missing = "";
            if (id == null) {
                missing += " id";
            }
            if (type == null) {
                missing += " type";
            }
            if (sleeps == null) {
                missing += " sleeps";
            }
            if (remaining == null) {
                missing += " remaining";
            }
            if (breakfastIncluded == null) {
                missing += " breakfastIncluded";
            }
            if (minStay == null) {
                missing += " minStay";
            }
            if (advancedPurchase == null) {
                missing += " advancedPurchase";
            }
            if (cancellationModel == null) {
                missing += " cancellationModel";
            }
            if (priceBreakdown == null) {
                missing += " priceBreakdown";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The intValue and booleanValue calls cannot meet null, because every boxed field was
            // checked above. The constructor then re-checks the object fields.
            return new Room(id.intValue(), type, sleeps, remaining.intValue(), breakfastIncluded.booleanValue(),
                    minStay.intValue(), advancedPurchase.booleanValue(), cancellationModel, priceBreakdown,
                    offerModel, roomCode, rateCode);
        }
    }
}
