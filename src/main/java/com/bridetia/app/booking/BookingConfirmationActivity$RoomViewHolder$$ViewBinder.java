package com.bridetia.app.booking;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bridetia.R;
import com.bridetia.app.widgets.PriceLabelView;

/**
 * Binds the four views of one room row by id. The ids must match the booking_room_price layout
 * inflated in bindRoomPrices and the annotations on RoomViewHolder.
 */
public class BookingConfirmationActivity$RoomViewHolder$$ViewBinder<T extends BookingConfirmationActivity.RoomViewHolder> implements butterknife.a.g {
  @Override
  public final Unbinder a(butterknife.a.c_2 finder, Object target, Object source) {
    BookingConfirmationActivity.RoomViewHolder holder = (BookingConfirmationActivity.RoomViewHolder) target;
    return new RoomViewHolderUnbinder<>(holder, finder, source);
  }

  protected static final class RoomViewHolderUnbinder<T extends BookingConfirmationActivity.RoomViewHolder> implements Unbinder {
    protected T target;

    protected RoomViewHolderUnbinder(T target, butterknife.a.c_2 finder, Object source) {
      this.target = target;

      target.mTypeTextView = finder.a(source, R.id.booking_room_price_textview_room_type, "field 'mTypeTextView'", TextView.class);
      target.mPriceLabelView = finder.a(source, R.id.booking_room_price_pricelabelview_room_price, "field 'mPriceLabelView'", PriceLabelView.class);
      target.mEanItineraryRefViewGroup = finder.a(source, R.id.booking_room_price_viewgroup_itinerary_ref, "field 'mEanItineraryRefViewGroup'", ViewGroup.class);
      target.mEanItineraryRefValueTextView = finder.a(source, R.id.booking_room_price_textview_itinerary_ref_value, "field 'mEanItineraryRefValueTextView'", TextView.class);
    }
  }
}
