/*
 * Renders each entry of a RoomList as a room card in a ListView. A card shows a section header on
 * the first entry of each group, then the price (with a struck-out total when discounted),
 * availability, capacity, board, minimum stay and a book button, and under that one editable row
 * for each basket line already taken for that room. Taps and occupancy edits go out through a
 * RoomActionListener. The adapter keeps no basket state of its own and reads the RoomList on every
 * getView, so callers redraw it with notifyDataSetChanged after the list changes.
 */
package com.bridetia.app.rooms;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridetia.R;
import com.bridetia.app.basket.BasketUtils;
import com.bridetia.app.currency.CurrencyFormatter;
import com.bridetia.app.widgets.BoundedOccupancyEditor;
import com.bridetia.app.widgets.PriceLabelView;
import com.bridetia.domain.basket.BasketLine;
import com.bridetia.domain.booking2.BookingWindow;
import com.bridetia.domain.booking2.Basket.BasketItem;
import com.bridetia.domain.offer.Offer;
import com.bridetia.domain.pricing.PriceBreakdown;
import com.bridetia.domain.search.SearchCriteria;

import java.math.BigDecimal;
import java.util.List;

/**
 * Card views are recycled through a RoomViewHolder kept in the view tag, but the inner basket rows
 * are inflated again on every bind.
 */
public final class RoomsAdapter extends BaseAdapter {

    /**
     * Callbacks fired from a card and its basket rows. The rooms screen passes its presenter here,
     * so the presenter has to implement all five.
     */
    public interface RoomActionListener {
        void addRoomToBasket(BasketItem basketItem);

        void removeItem(BasketLine basketItem);

        void setAdults(BasketLine line, int occupancy);

        void setChildren(BasketLine line, int occupancy);

        void bookRoom(BasketItem basketItem);
    }

    private final Context context;

    /**
     * The click and quantity listeners built in getView and bindBasketItems receive this adapter,
     * not the listener itself.
     */
    final @NonNull RoomActionListener listener;

    private final SearchCriteria criteria;
    /**
     * Backs both getCount and getItem. It is read on every call rather than copied, which is why
     * notifyDataSetChanged is enough to show changes.
     */
    private final RoomList roomsState;

    /**
     * Holds the card's child views that ButterKnife looks up once. It is stored as the card's
     * default tag so a recycled convertView can skip the lookups.
     */
    static class RoomViewHolder {
        @BindView(R.id.room_item_textview_rooms_group_header) TextView roomsGroupHeader;
        @BindView(R.id.room_item_view_selected_card_highlight_border) View selectedCardHighlightBorder;
        @BindView(R.id.room_item_viewgroup_room_summary) View roomSummary;
        @BindView(R.id.room_item_viewgroup_offer) ViewGroup offer;
        @BindView(R.id.room_item_viewgroup_add_room) ViewGroup addRoom;
        @BindView(R.id.room_item_pricelabelview) PriceLabelView price;
        @BindView(R.id.room_item_pricelabelview_non_discounted) PriceLabelView priceNonDiscounted;
        @BindView(R.id.room_item_textview_cancellation_policy) TextView roomCancellationPolicy;
        @BindView(R.id.room_item_textview_book_now) TextView bookNow;
        @BindView(R.id.room_item_textview_offer) TextView offerText;
        @BindView(R.id.room_item_textview_availability) TextView availability;
        @BindView(R.id.room_item_textview_type) TextView type;
        @BindView(R.id.room_item_textview_sleeps) TextView sleeps;
        @BindView(R.id.room_item_textview_board) TextView board;
        @BindView(R.id.room_item_textview_min_nights) TextView minNights;
        @BindView(R.id.room_item_viewgroup_min_nights) ViewGroup minNightsViewGroup;
        @BindView(R.id.room_item_viewgroup_basket_items) ViewGroup basketItemsViewGroup;

        RoomViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the same kind of cache for one basket-line row. It is stored under a keyed tag, and
     * the second pass of bindBasketItems reads it back from there.
     */
    static class RoomSelectionViewHolder {
        @BindView(R.id.room_selection_textview_label) TextView label;
        @BindView(R.id.room_selection_button_remove) ImageButton removeButton;
        @BindView(R.id.room_selection_occupancyeditor_adults) BoundedOccupancyEditor adultsEditor;
        @BindView(R.id.room_selection_occupancyeditor_children) BoundedOccupancyEditor childrenEditor;

        RoomSelectionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public final Object getItem(int position) {
        return roomsState.getItem(position);
    }

    /**
     * The criteria are taken from the list once; the group headers use its adult and child counts.
     */
    public RoomsAdapter(Context context, @NonNull RoomActionListener listener, RoomList roomList) {
        this.context = context;
        this.listener = listener;

        roomsState = roomList;
        criteria = roomList.criteria;
    }

    @Override
    public final int getCount() {
        return roomsState.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Context context = this.context;
        RoomList.RoomListItem roomListItem = roomsState.getItem(position);

        BasketItem room = roomListItem.room;
        View view = convertView;
        RoomViewHolder holder;
        // The layout is inflated against the parent for its layout params, but attachToRoot is
        // false because the ListView adds the view itself.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.room_item, parent, false);
            holder = new RoomViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (RoomViewHolder) view.getTag();
        }

        // Only the first entry of a section shows the header. The else branch must hide it because
        // a recycled view may come from a first entry.
        if (roomListItem.isFirst) {
            String peopleString = BasketUtils.formatOccupants(context, criteria.mAdults, criteria.mChildren);
            String message;
            // MATCHING and ACCOMMODATING headers include the searched party; OTHER has no count. A
            // section type with no case here throws rather than leaving a stale header on screen.
            switch (roomListItem.type) {
                case MATCHING:
                    message = context.getString(R.string.rooms_matched_group_header, peopleString);
                    break;
                case ACCOMMODATING:
                    message = context.getString(R.string.rooms_can_hold_group_header, peopleString);
                    break;
                case OTHER:
                    message = context.getString(R.string.rooms_relevant_group_header);
                    break;
                default:
                    throw new IllegalStateException("Unknown section type: " + roomListItem.type);
            }
            holder.roomsGroupHeader.setText(message);
            holder.roomsGroupHeader.setVisibility(android.view.View.VISIBLE);
        } else {
            holder.roomsGroupHeader.setVisibility(android.view.View.GONE);
        }

        // The main price is always the total in the user's currency. The non-discounted total is
        // shown only when a cancellation policy exists and the price is discounted.
        PriceBreakdown priceBreakdown = room.getPriceBreakdown();
        BigDecimal amountInUserCurrency = priceBreakdown.priceInUserCurrency.total;
        holder.price.setValue(amountInUserCurrency);
        holder.type.setText(room.getHotelName());

        // Every branch below sets both the visibility of priceNonDiscounted and the price colour,
        // because a recycled card may still carry the other state.
        Offer cancellationPolicy = room.getCancellationPolicy();
        if (cancellationPolicy != null) {
            holder.offerText.setText(cancellationPolicy.getHook());
            if (priceBreakdown.isDiscounted()) {
                BigDecimal nonDiscounted = priceBreakdown.priceInUserCurrency.nonDiscountedTotal;

                String currencyCode = priceBreakdown.priceInUserCurrency.currencyCode;
                // Formatting happens here because priceNonDiscounted is given a string, while
                // price takes the BigDecimal. Symbol format is used only when CurrencyFormatter
                // reports it for this currency code.
                String price =
                    CurrencyFormatter.usesSymbolFormat(this.context, currencyCode) ? CurrencyFormatter.formatCurrency(currencyCode, nonDiscounted)
                                                                                 : CurrencyFormatter.formatAmount(currencyCode, nonDiscounted);
                holder.priceNonDiscounted.setValue(price);
                holder.priceNonDiscounted.setVisibility(View.VISIBLE);

                holder.price.setTextColor(context.getResources().getColor(R.color.general_offer));
            } else {
                holder.priceNonDiscounted.setVisibility(View.GONE);

                holder.price.setTextColor(context.getResources().getColor(R.color.price_text));
            }

            holder.offer.setVisibility(View.VISIBLE);
        } else {
            holder.priceNonDiscounted.setVisibility(View.GONE);
            holder.price.setTextColor(context.getResources().getColor(R.color.price_text));
            holder.offer.setVisibility(View.GONE);
        }

        // Availability is only shown when just a few rooms are left
        if (room.getBookingId() > 0 && room.getBookingId() <= 5) {
            // The count is passed twice: once to choose the plural form and once as the format
            // argument. Values 1 to 5 show the label; 0 or 6 hide it.
            holder.availability.setText(context.getResources().getQuantityString(R.plurals.room_availability,
                room.getBookingId(), room.getBookingId()));

            if (room.isAvailableNow()) {
                holder.availability.setTextColor(context.getResources().getColor(R.color.room_item_pay_now_default));
            } else {
                holder.availability.setTextColor(context.getResources().getColor(R.color.room_item_pay_later_default));
            }

            holder.availability.setVisibility(View.VISIBLE);
        } else {
            holder.availability.setVisibility(View.GONE);
        }

        // This is the room's own adult and child capacity, not the searched party used in the
        // header.
        String sleeps = OccupancyFormatter.formatSleeps(context, room.getOccupancy().getAdults(), room.getOccupancy().getChildren());
        holder.sleeps.setText(sleeps);

        String board = room.isConfirmed() ? context.getString(R.string.room_breakfast_included) : context.getString(R.string.room_only);

        holder.board.setText(board);
        holder.roomCancellationPolicy.setText(room.getStatus().getLabel());

        // Minimum stay shows only above one night. For example, 1 night hides the group, and 3
        // nights fills the plural with 3. The text is set only when shown, because the hidden
        // group covers any stale text.
        boolean showMinNights = room.getNights() > 1;

        if (showMinNights) {
            holder.minNights.setText(context.getResources().getQuantityString(R.plurals.room_min_stay, room.getNights(), room.getNights()));
        }

        holder.minNightsViewGroup.setVisibility(showMinNights ? View.VISIBLE : View.GONE);

        // One listener serves both the summary and the offer area. It is built on every bind so it
        // points at the room now held by this recycled view.
        RoomAddClickListener roomAddClickListener = new RoomAddClickListener(this, room);
        holder.roomSummary.setOnClickListener(roomAddClickListener);
        holder.offer.setOnClickListener(roomAddClickListener);

        int bookNowString;
        // LATER and NOW pick their own labels; any other BookingWindow value falls back to the
        // plain book-now text.
        switch (room.getBookingType()) {
            case LATER: {
                bookNowString = R.string.room_book_now_pay_later;
                break;
            }
            case NOW: {
                bookNowString = R.string.room_book_now_pay_now;
                break;
            }
            default: {
                bookNowString = R.string.room_book_now;
                break;
            }
        }
        holder.bookNow.setText(context.getString(bookNowString));

        // Anything other than NOW, including the fallback case above, gets the pay-later
        // background.
        boolean isPayNow = room.getBookingType() == BookingWindow.NOW;
        int lightRoomDrawable = isPayNow ? R.drawable.room_item_pay_now : R.drawable.room_item_pay_later;
        holder.addRoom.setBackgroundResource(lightRoomDrawable);

        RoomRemoveClickListener roomRemoveClickListener = new RoomRemoveClickListener(this, room);
        holder.addRoom.setOnClickListener(roomRemoveClickListener);

        // Runs last so the highlight border matches the basket lines of this entry.
        bindBasketItems(roomListItem, holder);

        return view;
    }

    /**
     * Builds one row per basket line in two passes. The first pass inflates each row and tags it
     * with its index and holder, and puts the BasketLine on its remove button. The second pass
     * reads those tags back to set labels and editors. Old rows are removed first because the card
     * is recycled.
     */
    private void bindBasketItems(RoomList.RoomListItem roomListItem, RoomViewHolder holder) {
        holder.basketItemsViewGroup.removeAllViews();

        List<BasketLine> basketItems = roomListItem.basketItems;
        for (int i = 0; i < basketItems.size(); ++i) {
            BasketLine basketItem = basketItems.get(i);
            View selectedRoomView = LayoutInflater.from(context).inflate(R.layout.room_selection, holder.basketItemsViewGroup, false);
            RoomSelectionViewHolder selectedRoomViewHolder = new RoomSelectionViewHolder(selectedRoomView);
            // Keyed tags leave the row's default tag free; the second pass reads back the holder
            // key.
            selectedRoomView.setTag(R.id.rooms_list_basket_item_index, i);
            selectedRoomView.setTag(R.id.rooms_list_basket_item_view_holder, selectedRoomViewHolder);

            // The remove button carries its BasketLine so the second pass can find which line a
            // row belongs to.
            selectedRoomViewHolder.removeButton.setTag(basketItem);
            BasketItemClickListener delegate = new BasketItemClickListener(this);
            selectedRoomViewHolder.removeButton.setOnClickListener(delegate);
            holder.basketItemsViewGroup.addView(selectedRoomView);
        }

        BasketItem basketItem = roomListItem.room;
        Context context = this.context;
        // Labels are picked by row index, so the array needs at least as many entries as one room
        // can have basket lines. Otherwise roomNumberLabels[i] throws
        // ArrayIndexOutOfBoundsException.
        String[] roomNumberLabels = context.getResources().getStringArray(R.array.room_booking_item_numbers);
        for (int i = 0; i < holder.basketItemsViewGroup.getChildCount(); ++i) {
            View child = holder.basketItemsViewGroup.getChildAt(i);
            RoomSelectionViewHolder selectedViewHolder =
                (RoomSelectionViewHolder) child.getTag(R.id.rooms_list_basket_item_view_holder);
            String roomLabel = context.getString(R.string.room_booking_item_room_number, roomNumberLabels[i]);
            selectedViewHolder.label.setText(roomLabel);

            BasketLine basketItemToUpdate = (BasketLine) selectedViewHolder.removeButton.getTag();

            selectedViewHolder.adultsEditor.setLabel(context.getString(R.string.general_adults));
            // Adults range from 1 up to the room's adult capacity. With a capacity of 2, the
            // editor allows 1 or 2, starting at the line's current count.
            selectedViewHolder.adultsEditor.setMinQuantity(1);
            selectedViewHolder.adultsEditor
                .setMaxQuantity(basketItemToUpdate.getItem().getOccupancy().getAdults());
            selectedViewHolder.adultsEditor.setQuantity(basketItemToUpdate.getAdults());
            // Each row is a fresh inflation, so the listeners added here do not pile up across
            // binds.
            selectedViewHolder.adultsEditor.addQuantityListener(new BasketOccupancyIncrementListener(this, basketItemToUpdate));

            // The children editor is shown only when the room takes children, with a range of 0 up
            // to that capacity; a capacity of 0 hides it.
            if (basketItemToUpdate.getItem().getOccupancy().getChildren() > 0) {
                selectedViewHolder.childrenEditor.setLabel(context.getString(R.string.general_children));

                selectedViewHolder.childrenEditor.setMinQuantity(0);
                selectedViewHolder.childrenEditor
                    .setMaxQuantity(basketItemToUpdate.getItem().getOccupancy().getChildren());
                selectedViewHolder.childrenEditor.setQuantity(basketItemToUpdate.getChildren());
                selectedViewHolder.childrenEditor.addQuantityListener(new BasketOccupancyDecrementListener(this, basketItemToUpdate));
                selectedViewHolder.childrenEditor.setVisibility(View.VISIBLE);
            } else {
                selectedViewHolder.childrenEditor.setVisibility(View.GONE);
            }
        }

        // The border appears only when this room has at least one basket line. The offer drawable
        // wins when a cancellation policy exists; otherwise the choice follows isAvailableNow.
        boolean hasSelectedCards = holder.basketItemsViewGroup.getChildCount() > 0;
        if (hasSelectedCards) {
            int backgroundDrawable;
            if (basketItem.getCancellationPolicy() != null) {
                backgroundDrawable = R.drawable.room_listing_offer_card_selected;
            } else {
                boolean isPayNow = basketItem.isAvailableNow();
                backgroundDrawable =
                    isPayNow ? R.drawable.room_listing_card_selected_pay_now : R.drawable.room_listing_card_selected_pay_later;
            }
            holder.selectedCardHighlightBorder.setBackgroundResource(backgroundDrawable);
            holder.selectedCardHighlightBorder.setVisibility(View.VISIBLE);
        } else {
            holder.selectedCardHighlightBorder.setVisibility(View.GONE);
        }
    }
}
