/*
 * Array adapter for a sticky-header list of bookings, with one extra row at position 0 that says
 * whether the data is cached or live. Positions are shifted by one, so position n shows stored
 * booking n-1, and getItem, getView and getHeaderId all depend on that offset. Item rows get a
 * holder once per new view and are refilled on every bind with address, map link, dates,
 * occupants, room prices and total. Taps go through small action classes that call the two
 * listener interfaces. Headers split rows into upcoming and previous groups using upcomingCount,
 * which this class reads but never sets.
 */
package com.bridetia.app.booking;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.basket.BasketUtils;
import com.bridetia.app.widgets.PriceLabelView;
import com.bridetia.data.booking.BookingListResponse.Booking;
import com.bridetia.util.DateFormatter;
import com.bridetia.util.StringUtils;
import com.bridetia.util.ViewUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The adapter for user's bookings.
 * Shows bookings list and provides conveniences like bookings list caching message and sticky headers.
 */
public final class BookingListAdapter extends ArrayAdapter<Booking> implements StickyListHeadersAdapter {
  /**
   * Decides the header split: getHeaderId puts positions 0 through upcomingCount under the
   * upcoming header, so the cache message row always shares that header. It is also the count
   * shown on the upcoming header.
   */
  int upcomingCount;
  /**
   * Used only as the count text on the previous header; it has no effect on which rows fall under
   * that header.
   */
  int previousCount;
  private final Activity activity;
  /**
   * May be null; BookingItemClickAction checks for null before calling it.
   */
  final BookingItemClickListener itemClickListener;
  /**
   * May be null; BookingMapClickAction checks for null before calling it.
   */
  final BookingMapClickListener mapClickListener;

  /**
   * If <code>true</code> then the message for cached bookings is shown. If <code>false</code> then the
   * message for live data is shown.
   */
  boolean cached;

  public BookingListAdapter(final Activity activity, final BookingItemClickListener clickListener, final BookingMapClickListener mapClickListener) {
    // The -1 layout id is never inflated, because getView inflates its own layouts and does not
    // call the superclass.
    super(activity, -1);
    this.activity = activity;
    itemClickListener = clickListener;
    this.mapClickListener = mapClickListener;
  }

  /**
   * Returns null for position 0, the cache message row, so callers must handle a null item there.
   */
  @Override public final Booking getItem(int position) {
    return getBooking(position);
  }

  private Booking getBooking(int position) {
    // Undoes the one-row offset: position 3 maps to stored booking 2, and position 0 maps to no
    // booking.
    return position > 0 ? super.getItem(position - 1) : null;
  }

  /**
   * Because of the extra row the count is at least 1, so the list is never empty, even with no
   * bookings.
   */
  @Override public final int getCount() {

    // +1 to show generic (non sticky) header with caching message indicating if the content is cached or live
    return super.getCount() + 1;
  }

  @Override public final int getViewTypeCount() {

    // Two view types - header and item, so there are two type of views to reuse
    return 2;
  }

  /**
   * The results index the two cases in getView and must stay below getViewTypeCount. Type 0 is the
   * message row only.
   */
  @Override public final int getItemViewType(int position) {
    return position == 0 ? 0 : 1;
  }

  @Override public final View getView(int position, View convertView, ViewGroup parent) {
    int viewType = getItemViewType(position);
    // Inflation and the holder lookups happen only for a new view. A recycled convertView of the
    // same type already carries its holder in the tag.
    if (convertView == null) {
      switch (viewType) {
        case 0: {
          convertView = LayoutInflater.from(getContext()).inflate(R.layout.booking_list_cache_message, parent, false);
          break;
        }
        case 1: {
          convertView = LayoutInflater.from(getContext()).inflate(R.layout.booking_list_item, parent, false);
          BookingListItemHolder holder = new BookingListItemHolder();
          holder.cancelledContainer = (ViewGroup) convertView.findViewById(R.id.booking_list_item_viewgroup_cancelled);
          holder.hotelContainer = (ViewGroup) convertView.findViewById(R.id.booking_list_item_viewgroup_hotel);
          holder.hotelNameView = (TextView) convertView.findViewById(R.id.booking_list_item_textview_hotel_name);
          holder.hotelAddressView = (TextView) convertView.findViewById(R.id.booking_list_item_textview_hotel_address);
          holder.dateView = (TextView) convertView.findViewById(R.id.booking_list_item_textview_date);
          holder.stayView = (TextView) convertView.findViewById(R.id.booking_list_item_textview_stay);
          holder.occupantsView = (TextView) convertView.findViewById(R.id.booking_list_item_textview_occupants);
          holder.roomsAndOccupantsView = (TextView) convertView.findViewById(R.id.booking_list_item_textview_rooms_and_occupants);
          holder.roomsDetailsContainer = (ViewGroup) convertView.findViewById(R.id.booking_room_viewgroup_rooms_details);
          holder.bookingReferenceView = (TextView) convertView.findViewById(R.id.booking_room_textview_booking_reference);
          holder.roomsContainer = (ViewGroup) convertView.findViewById(R.id.booking_room_viewgroup_rooms);
          holder.totalPriceLabel = (PriceLabelView) convertView.findViewById(R.id.booking_room_pricelabelview_total_hotel_price);
          holder.priceExplanationView =
              convertView.findViewById(R.id.booking_room_textview_price_explanation);
          holder.showMoreView = (TextView) convertView.findViewById(R.id.booking_list_item_textview_show_more);
          holder.hotelMapView = (TextView) convertView.findViewById(R.id.booking_list_item_textview_hotel_map);

          // The dividers are tiled once, when the row is created, because they do not depend on
          // the booking.
          ViewUtils.tileHorizontally((ImageView) convertView.findViewById(R.id.booking_list_item_imageview_divider_hotel));
          ViewUtils.tileHorizontally((ImageView) convertView.findViewById(R.id.booking_room_imageview_divider_booking_reference));
          ViewUtils.tileHorizontally((ImageView) convertView.findViewById(R.id.booking_room_imageview_divider_rooms));

          // The holder in the tag lets later binds of this recycled view skip all the findViewById
          // lookups.
          convertView.setTag(holder);
          break;
        }
      }
    }

    // Every call refills the view, because a recycled view still shows the data of the booking it
    // last held.
    switch (viewType) {
      case 0: {
        // Only the cached flag picks the text. A change to it shows the next time this row is
        // bound.
        String text = cached ? getContext().getString(R.string.booking_list_cached_data) :
                               getContext().getString(R.string.booking_list_live_data);
        ((TextView) convertView.findViewById(R.id.booking_list_cache_message_textview)).setText(text);
        break;
      }
      case 1: {
        // Position is at least 1 here, so this gives a stored booking and not the null that
        // position 0 gives.
        Booking booking = getBooking(position);
        BookingListItemHolder holder = (BookingListItemHolder) convertView.getTag();

        holder.cancelledContainer.setVisibility(booking.cancelled ? View.VISIBLE : View.GONE);

        // A new action on each bind ties the tap to this booking and replaces the listener left by
        // the row's previous booking.
        holder.hotelContainer.setOnClickListener(new BookingItemClickAction(this, booking));
        holder.hotelNameView.setText(booking.hotelName);
        // Address, city and postcode joined by commas, skipping empty parts
        String address = "";
        // hasPart records whether a separator is needed. With an empty address, city "Leeds" and
        // postcode "LS1" the result is "Leeds, LS1"; with all three empty it is an empty string.
        boolean hasPart = false;
        if (!StringUtils.isEmpty(booking.hotelAddress)) {
          address = address + booking.hotelAddress;
          hasPart = true;
        }
        if (!StringUtils.isEmpty(booking.hotelCity)) {
          if (hasPart) {
            address = address + ", ";
          }
          address = address + booking.hotelCity;
          hasPart = true;
        }
        if (!StringUtils.isEmpty(booking.hotelPostcode)) {
          if (hasPart) {
            address = address + ", ";
          }
          // hasPart is not updated after the postcode because no part follows it.
          address = address + booking.hotelPostcode;
        }
        holder.hotelAddressView.setText(address);

        // The map link is shown only when a geo point exists and both coordinates are non-zero; a
        // zero in either one counts as no location.
        if (booking.geoPoint==null || booking.geoPoint.latitute==0 || booking.geoPoint.longitute==0) {
          holder.hotelMapView.setVisibility(View.GONE);
        }
        else {
          holder.hotelMapView.setVisibility(View.VISIBLE);
          // Visibility is set in both branches because a recycled row may come from a booking in
          // the opposite state.
          holder.hotelMapView.setOnClickListener(new BookingMapClickAction(this, booking));
        }

        // Only the day of the month is shown, e.g. 14 for an arrival on the 14th.
        holder.dateView.setText(String.valueOf(booking.getArrivalDate().getDayOfMonth()));
        // Stay
        int maxNights = 0;
        int adults = 0;
        int children = 0;
        // One pass finds the longest room stay and totals the occupants. Rooms with 2 and 3 nights
        // and 2+1 and 1+0 guests give maxNights 3, 3 adults and 1 child. With no rooms all three
        // stay 0.
        for (Booking.Room room : booking.rooms) {
          if (maxNights < room.totalNights) {
            maxNights = room.totalNights;
          }
          adults += room.adults;
          children += room.children;
        }
        // The stay is described by the arrival date plus the longest room stay, not one stay per
        // room.
        String stay = DateFormatter.formatStayDates(activity, booking.getArrivalDate(), maxNights);
        holder.stayView.setText(stay);
        // Number of occupants
        int occupants = adults + children;
        holder.occupantsView.setText(String.valueOf(occupants));
        // Rooms and occupants summary: # rooms, # adults, # children
        String rooms = activity.getResources()
            .getQuantityString(R.plurals.sticky_bar_rooms, booking.rooms.size(), booking.rooms.size());
        String occupantsDesc =
            BasketUtils.formatOccupants(getContext(), adults, children);
        // The room text comes from a plural resource that uses the room count as both the quantity
        // and the format argument; the occupant text follows it after a comma.
        holder.roomsAndOccupantsView.setText(rooms + ", " + occupantsDesc);
        // Booking reference
        holder.bookingReferenceView.setText(booking.reference);
        // List rooms
        holder.roomsContainer.removeAllViews();
        // The container is emptied first, so a recycled row keeps no room views from an earlier
        // booking. Then one price row is inflated for each room.
        for (Booking.Room room : booking.rooms) {
          View roomView = LayoutInflater.from(activity).inflate(R.layout.booking_room_price, holder.roomsContainer, false);
          ((TextView) roomView.findViewById(R.id.booking_room_price_textview_room_type)).setText(room.roomType);
          PriceLabelView roomPrice = (PriceLabelView) roomView.findViewById(R.id.booking_room_price_pricelabelview_room_price);
          // Each room shows its own total in that room's own currency, apart from the booking
          // total below.
          roomPrice.setCurrencyValue(room.totalPrice.amount, room.totalPrice.currencyIso);
          holder.roomsContainer.addView(roomView);
        }

        // Total price
        holder.totalPriceLabel.setCurrencyValue(booking.priceBreakdown.priceInHotelCurrency.total,
            booking.priceBreakdown.priceInHotelCurrency.currencyCode);

        // Toggle show more/show less
        holder.showMoreView.setOnClickListener(new ShowMoreClickListener(this, holder));
        // Every bind collapses the details and resets the label, so an expanded state never
        // carries over when the row is recycled for another booking.
        holder.roomsDetailsContainer.setVisibility(View.GONE);
        holder.showMoreView.setText(R.string.general_show_more);

        break;
      }
    }
    return convertView;
  }

  /**
   * Header views use their own holder. Title and count depend only on getHeaderId, so every row in
   * a group gets the same header.
   */
  @Override public final View getHeaderView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.booking_list_header, parent, false);
      BookingListHeaderHolder holder = new BookingListHeaderHolder();
      holder.titleView = (TextView) convertView.findViewById(R.id.booking_list_header_textview_title);
      holder.countView = (TextView) convertView.findViewById(R.id.booking_list_header_textview_count);
      convertView.setTag(holder);
    }

    BookingListHeaderHolder holder = (BookingListHeaderHolder) convertView.getTag();
    if (getHeaderId(position) == 0) {
      holder.titleView.setText(R.string.booking_list_upcoming_bookings);
      holder.countView.setText(String.valueOf(upcomingCount));
    } else {
      holder.titleView.setText(R.string.booking_list_previous_bookings);
      holder.countView.setText(String.valueOf(previousCount));
    }
    return convertView;
  }

  /**
   * With upcomingCount 2, positions 0 to 2 (the message row plus two bookings) return 0 and
   * position 3 onward returns 1. With upcomingCount 0 only the message row returns 0.
   */
  @Override public final long getHeaderId(int position) {
    return position < upcomingCount + 1 ? 0 : 1;
  }

  /**
   * Cached view references for one item row, kept in the row's tag; ShowMoreClickListener also
   * uses it to toggle the details.
   */
  static final class BookingListItemHolder {
    public ViewGroup cancelledContainer;
    public ViewGroup hotelContainer;
    public TextView hotelNameView;
    public TextView hotelAddressView;
    public TextView dateView;
    public TextView stayView;
    public TextView occupantsView;
    public TextView roomsAndOccupantsView;
    public ViewGroup roomsDetailsContainer;
    public TextView bookingReferenceView;
    public ViewGroup roomsContainer;
    public PriceLabelView totalPriceLabel;
    public View priceExplanationView;
    public TextView showMoreView;
    public TextView hotelMapView;

  }

  /**
   * Title and count views of one sticky header, kept in the header view's tag.
   */
  private static final class BookingListHeaderHolder {
    public TextView titleView;
    public TextView countView;
  }



  /**
   * Receives the booking whose hotel area was tapped.
   */
  public interface BookingItemClickListener {
    void onItemClick(Booking booking);
  }

  /**
   * Receives the booking whose map link was tapped. The link exists only for bookings with
   * non-zero coordinates.
   */
  public interface BookingMapClickListener {
    void onMapClick(Booking booking);
  }
}
