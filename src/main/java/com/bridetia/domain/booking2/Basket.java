package com.bridetia.domain.booking2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bridetia.domain.offer.Offer;
import com.bridetia.domain.pricing.PriceBreakdown;
import com.bridetia.domain.search.SearchCriteria;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * Basket and its nested types are abstract. The static newBuilder methods pick the concrete
 * implementations, so callers build items and baskets without naming those classes.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class Basket implements Iterable<Basket.BasketItem> {

  // One bookable entry in a basket. It is Serializable, so every value an item holds, including
  // its price breakdown and occupancy, must be serializable too.
  public static abstract class BasketItem implements Serializable {

    public static abstract class BasketItemBuilder {

      /**
       * Sets the basket booking identifier.
       */
      public abstract BasketItemBuilder setBookingId(int bookingId);

      public abstract BasketItemBuilder setPriceBreakdown(PriceBreakdown priceBreakdown);

      public abstract BasketItemBuilder setNights(int nights);

      public abstract BasketItemBuilder setHotelId(String hotelId);

      public abstract BasketItemBuilder setHotelName(String hotelName);

      public abstract BasketItemBuilder setHotelAddress(String hotelAddress);

      public abstract BasketItemBuilder setStatus(CancellationModel status);

      public abstract BasketItemBuilder setOccupancy(Occupancy occupancy);

      /**
       * Sets the number of rooms that reside in the basket item
       */
      public abstract BasketItemBuilder setRoomCount(int roomCount);

      /**
       * The cancellation policy is held as an Offer and may be left unset, which is why
       * getCancellationPolicy is nullable.
       */
      public abstract BasketItemBuilder setCancellationPolicy(Offer cancellationPolicy);

      public abstract BasketItemBuilder setAvailableNow(boolean isAvailableNow);

      public abstract BasketItemBuilder setConfirmed(boolean isConfirmed);

      /**
       * Constructs a new basket item instance.
       *
       * @return A new basket item.
       */
      public abstract BasketItem build();
    }

    /**
     * Adult and child counts that matchesExactly and fitsCriteria compare against the search
     * criteria.
     */
    public static abstract class Occupancy implements Serializable {

      public static abstract class OccupancyBuilder {

        public abstract OccupancyBuilder setAdults(int adults);

        public abstract OccupancyBuilder setChildren(int children);

        /**
         * Constructs a new occupancy instance.
         *
         * @return A new occupancy.
         */
        public abstract Occupancy build();
      }

      public static OccupancyBuilder newBuilder() {
        return new Sleeps.Builder();
      }

      public abstract int getAdults();

      public abstract int getChildren();
    }

    public static BasketItemBuilder newBuilder() {
      return new Room.Builder();
    }

    /**
     * Gets the basket booking ID.
     */
    public abstract int getBookingId();

    /**
     * Gets the price breakdown for this basket item, denoting the total price and also VAT/Tax
     * breakdowns for both user and hotel currencies.
     */
    @NonNull
    public abstract PriceBreakdown getPriceBreakdown();

    /**
     * Gets the length of stay in nights.
     */
    public abstract int getNights();

    /**
     * Gets the hotel identifier.
     */
    @NonNull
    public abstract String getHotelId();

    /**
     * Gets the hotel name.
     */
    @Nullable
    public abstract String getHotelName();

    /**
     * Gets the hotel address.
     */
    @Nullable
    public abstract String getHotelAddress();

    /**
     * Gets the cancellation policy offer, if any.
     */
    @Nullable
    public abstract Offer getCancellationPolicy();

    /**
     * Gets the cancellation/booking status.
     */
    @NonNull
    public abstract CancellationModel getStatus();

    /**
     * Gets an occupancy summary of the room, listing number of adults/children to sleep in the
     * room.
     */
    @NonNull
    public abstract Occupancy getOccupancy();

    /**
     * Gets the number of rooms included in the booking.
     */
    public abstract int getRoomCount();

    /**
     * Determines whether the basket item is representing a room that is available now, or if this
     * is a future booking.
     */
    public abstract boolean isAvailableNow();

    /**
     * Gets whether or not the room has been confirmed (it has been booked).
     */
    public abstract boolean isConfirmed();

    /**
     * Gets whether the item represents a basket/room that requires booking now, or if it is
     * available to book later.
     */
    @NonNull
    public final BookingWindow getBookingType() {
      // The status type takes precedence over the availability flag. An advance purchase is always
      // booked now, even when isAvailableNow is false.
      switch (getStatus().getType()) {
        case ADVANCED_PURCHASE:
          return BookingWindow.NOW;
        case CUSTOM:
          // A custom status gives no known window rather than falling back to the flag.
          return BookingWindow.UNKNOWN;
        default:
          // Every other status type is decided by the availability flag alone.
          return (isAvailableNow()) ? BookingWindow.NOW : BookingWindow.LATER;
      }
    }

    /**
     * Returns whether or not the given search criteria asks for at least this basket item's length
     * of stay, and if it also exactly matches the number of guests of this item.
     *
     * @param criteria The search criteria.
     * @return True if it matches the user search criteria, otherwise false.
     */
    public final boolean matchesExactly(@NonNull final SearchCriteria criteria) {
      // Guests must match exactly, while the searched nights only need to be at least the item's
      // stay. Example: an item for 2 adults, 0 children and 2 nights matches a search for 2
      // adults, 0 children and 3 nights, but not one for 2 adults and 1 child.
      return
          criteria.mAdults == getOccupancy().getAdults() &&
              criteria.mChildren == getOccupancy().getChildren() &&
              criteria.mNights >= getNights();
    }

    /**
     * Returns whether or not this basket item's guest count and capacity equals or exceeds the
     * requirements set by the user's search criteria.
     *
     * @param criteria The search criteria.
     * @return True if the item sleeps the exact or more users specified in the given criteria,
     * otherwise false.
     */
    public final boolean fitsCriteria(@NonNull final SearchCriteria criteria) {
      // Adults may not exceed the item's adults, but children may use spare adult places as long
      // as the total guests fit. Example: an item for 2 adults and 1 child fits 1 adult with 2
      // children (1 ≤ 2, 3 ≤ 3), but not 3 adults alone.
      return
          criteria.mAdults <= getOccupancy().getAdults() &&
              criteria.mAdults + criteria.mChildren <= getOccupancy().getAdults() + getOccupancy().getChildren() &&
              criteria.mNights >= getNights();
    }

    /**
     * Compares this room's total price in the user currency to the given room's total price.
     *
     * @param room The room to compare against.
     * @return A negative value, zero or a positive value as this room costs less than, the same as
     * or more than the given room.
     */
    public final int comparePriceTo(@NonNull BasketItem room) {
      // Only user-currency totals are compared, so both breakdowns need a user-currency price with
      // a total. BigDecimal.compareTo ignores scale, so 10.0 and 10.00 compare as equal.
      return this.getPriceBreakdown().priceInUserCurrency.total.compareTo(
          room.getPriceBreakdown().priceInUserCurrency.total);
    }

  }

  public static abstract class BasketBuilder {

    public abstract BasketBuilder setItems(List<BasketItem> items);

    /**
     * Constructs a new Basket instance.
     *
     * @return A new Basket.
     */
    public abstract Basket build();
  }

  /**
   * Gets the items in this basket.
   */
  @NonNull
  public abstract List<BasketItem> getItems();

  // The returned builder creates RoomsModel instances.
  public static BasketBuilder newBuilder() {
    return new com.bridetia.domain.booking2.RoomsModel.Builder();
  }

  /**
   * Gets how many items are included in this basket.
   */
  public final int size2() {
    // Counts the items in the list returned by getItems. An empty basket gives 0.
    return getItems().size();
  }

  @Override
  public Iterator<BasketItem> iterator() {
    // Iteration follows the order of getItems, so a for-each over the basket visits items in list
    // order.
    return getItems().iterator();
  }

}
