/*
 * Attaches the four views of one room row to a RoomViewHolder and detaches them again. bind builds
 * a RoomViewHolderUnbinder, whose constructor looks each id up in source and writes the result
 * into the holder's matching field. The returned Unbinder nulls those same fields once. No
 * listeners are set here, so unbind has only fields to clear.
 */
package com.bridetia.app.booking;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bridetia.R;
import com.bridetia.app.widgets.PriceLabelView;

/**
 * Binds the four views of one room row by id. The ids must match the booking_room_price layout
 * inflated in bindRoomPrices and the annotations on RoomViewHolder.
 */
public class BookingConfirmationActivity$RoomViewHolder_ViewBinder<T extends BookingConfirmationActivity.RoomViewHolder> implements ViewBinder<T> {
  @Override
  public final Unbinder bind(Finder finder, T target, Object source) {
    return new RoomViewHolderUnbinder<>(target, finder, source);
  }

  protected static final class RoomViewHolderUnbinder<T extends BookingConfirmationActivity.RoomViewHolder> implements Unbinder {
    /**
     * Stays non-null from construction until unbind, and its null value is how a second unbind is
     * detected.
     */
    protected T target;

    protected RoomViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing id makes the lookup throw with the quoted field description in its message, and
      // the fields assigned earlier in this constructor stay set.
      target.mTypeTextView = finder.findRequiredViewAsType(source, R.id.booking_room_price_textview_room_type, "field 'mTypeTextView'", TextView.class);
      target.mPriceLabelView = finder.findRequiredViewAsType(source, R.id.booking_room_price_pricelabelview_room_price, "field 'mPriceLabelView'", PriceLabelView.class);
      target.mEanItineraryRefViewGroup = finder.findRequiredViewAsType(source, R.id.booking_room_price_viewgroup_itinerary_ref, "field 'mEanItineraryRefViewGroup'", ViewGroup.class);
      target.mEanItineraryRefValueTextView = finder.findRequiredViewAsType(source, R.id.booking_room_price_textview_itinerary_ref_value, "field 'mEanItineraryRefValueTextView'", TextView.class);
    }

    @Override
    public void unbind() {
      // A second unbind finds target null and throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mTypeTextView = null;
      target.mPriceLabelView = null;
      target.mEanItineraryRefViewGroup = null;
      target.mEanItineraryRefValueTextView = null;
      target = null;
    }
  }
}
