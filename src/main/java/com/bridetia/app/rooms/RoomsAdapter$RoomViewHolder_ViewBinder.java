package com.bridetia.app.rooms;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bridetia.R;
import com.bridetia.app.widgets.PriceLabelView;

public class RoomsAdapter$RoomViewHolder_ViewBinder<T extends RoomsAdapter.RoomViewHolder> implements ViewBinder<T> {
  @Override
  public final Unbinder bind(Finder finder, T target, Object source) {
    return new RoomsAdapter$RoomViewHolder_ViewBinder.RoomViewUnbinder<>(target, finder, source);
  }

  protected static final class RoomViewUnbinder<T extends RoomsAdapter.RoomViewHolder> implements Unbinder {
    protected T target;

    /**
     * All lookups are required, so a layout lacking one of these ids fails when the row is bound,
     * not later when the field is used. selectedCardHighlightBorder and roomSummary are taken as
     * plain Views. Every other lookup is checked against the class given. An id added to
     * RoomViewHolder needs a matching line here.
     */
    protected RoomViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.roomsGroupHeader = finder.findRequiredViewAsType(source, R.id.room_item_textview_rooms_group_header, "field 'roomsGroupHeader'", TextView.class);
      target.selectedCardHighlightBorder = finder.findRequiredView(source, R.id.room_item_view_selected_card_highlight_border, "field 'selectedCardHighlightBorder'");
      target.roomSummary = finder.findRequiredView(source, R.id.room_item_viewgroup_room_summary, "field 'roomSummary'");
      target.price = finder.findRequiredViewAsType(source, R.id.room_item_pricelabelview, "field 'price'", PriceLabelView.class);
      target.priceNonDiscounted = finder.findRequiredViewAsType(source, R.id.room_item_pricelabelview_non_discounted, "field 'priceNonDiscounted'", PriceLabelView.class);
      target.availability = finder.findRequiredViewAsType(source, R.id.room_item_textview_availability, "field 'availability'", TextView.class);
      target.offer = finder.findRequiredViewAsType(source, R.id.room_item_viewgroup_offer, "field 'offer'", ViewGroup.class);
      target.offerText = finder.findRequiredViewAsType(source, R.id.room_item_textview_offer, "field 'offerText'", TextView.class);
      target.type = finder.findRequiredViewAsType(source, R.id.room_item_textview_type, "field 'type'", TextView.class);
      target.sleeps = finder.findRequiredViewAsType(source, R.id.room_item_textview_sleeps, "field 'sleeps'", TextView.class);
      target.board = finder.findRequiredViewAsType(source, R.id.room_item_textview_board, "field 'board'", TextView.class);
      target.minNights = finder.findRequiredViewAsType(source, R.id.room_item_textview_min_nights, "field 'minNights'", TextView.class);
      target.minNightsViewGroup = finder.findRequiredViewAsType(source, R.id.room_item_viewgroup_min_nights, "field 'minNightsViewGroup'", ViewGroup.class);
      target.addRoom = finder.findRequiredViewAsType(source, R.id.room_item_viewgroup_add_room, "field 'addRoom'", ViewGroup.class);
      target.roomCancellationPolicy = finder.findRequiredViewAsType(source, R.id.room_item_textview_cancellation_policy, "field 'roomCancellationPolicy'", TextView.class);
      target.bookNow = finder.findRequiredViewAsType(source, R.id.room_item_textview_book_now, "field 'bookNow'", TextView.class);
      target.basketItemsViewGroup = finder.findRequiredViewAsType(source, R.id.room_item_viewgroup_basket_items, "field 'basketItemsViewGroup'", ViewGroup.class);
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.roomsGroupHeader = null;
      target.selectedCardHighlightBorder = null;
      target.roomSummary = null;
      target.price = null;
      target.priceNonDiscounted = null;
      target.availability = null;
      target.offer = null;
      target.offerText = null;
      target.type = null;
      target.sleeps = null;
      target.board = null;
      target.minNights = null;
      target.minNightsViewGroup = null;
      target.addRoom = null;
      target.roomCancellationPolicy = null;
      target.bookNow = null;
      target.basketItemsViewGroup = null;
      target = null;
    }
  }
}
