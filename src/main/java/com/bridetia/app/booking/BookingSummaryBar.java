/*
 * Custom drawer view that summarises a booking: stay dates, hotel name, one row per basket line
 * and the total price. When they apply, it also shows EAN taxes, EAN hotel charges or a city tax
 * note. onFinishInflate looks up the drawer and handle and wires the click and drawer listeners.
 * bind then fills every text from the hotel, search criteria, basket and price breakdown, and
 * measures the collapsed height. The show predicates read the priceBreakdown and hotel fields that
 * bind stores, so they only work after bind.
 */
package com.bridetia.app.booking;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.component.ComponentHolder;
import com.bridetia.app.rooms.OccupancyFormatter;
import com.bridetia.app.widgets.PriceLabelView;
import com.bridetia.app.widgets.SlidingDownDrawer;
import com.bridetia.data.hotels.HotelResponse;
import com.bridetia.domain.basket.BasketLine;
import com.bridetia.domain.basket.BasketSummary;
import com.bridetia.domain.booking2.Basket;
import com.bridetia.domain.pricing.PriceBreakdown;
import com.bridetia.domain.search.SearchCriteria;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.DateFormatter;
import com.bridetia.util.ViewUtils;

/**
 * Summary bar shown in the booking flow. A sliding drawer that shows the dates, the rooms in the
 * basket and the price details of the booking.
 */

public class BookingSummaryBar extends RelativeLayout {

    AnalyticsTracker tracker;
    final Context appContext;
    final Context context;
    /**
     * Null until bind runs; the show predicates dereference it, so calling them earlier throws a
     * NullPointerException.
     */
    PriceBreakdown priceBreakdown;
    private PriceBreakdown.Price price;
    HotelResponse hotel;
    SlidingDownDrawer drawer;
    private ViewGroup howWorkedOutGroup;
    ViewGroup priceExplanationGroup;
    private ImageView handleImage;
    /**
     * Header height plus total-price height, worked out at the end of bind; 0 before that.
     */
    private int collapsedHeight;

    public BookingSummaryBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Resources, strings and inflation in bind go through the application context, while
        // context keeps the one the view was created with.
        this.appContext = context.getApplicationContext();
        this.context = context;
        // The tracker comes from the static ComponentHolder component, which must be set before
        // this view is inflated.
        this.tracker = ComponentHolder.component.getExternalConfig();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        drawer = (SlidingDownDrawer) findViewById(R.id.booking_summary_bar_slidingdowndrawer);
        drawer.setDimColor(getResources().getColor(R.color.general_dim));
        handleImage = (ImageView) findViewById(R.id.booking_summary_bar_imageview_handle);
        howWorkedOutGroup = (ViewGroup) findViewById(R.id.booking_summary_bar_viewgroup_how_worked_out);
        priceExplanationGroup = (ViewGroup) findViewById(R.id.booking_summary_bar_viewgroup_price_explanation);

        // The handle starts with its open image; the drawer listeners below are each given this
        // bar.
        setHandleOpen(true);
        final SummaryBarHandleClickListener handleListener = new SummaryBarHandleClickListener(this);
        // Taps on the date row, the rooms area and the content all go to one shared handle
        // listener.
        findViewById(R.id.booking_summary_bar_viewgroup_date).setOnClickListener(handleListener);
        findViewById(R.id.booking_summary_bar_viewgroup_rooms).setOnClickListener(handleListener);
        findViewById(R.id.booking_summary_bar_viewgroup_content).setOnClickListener(handleListener);
        drawer.setOnDrawerOpenListener(new SummaryBarDrawerOpenListener(this));
        drawer.setOnDrawerCloseListener(new SummaryBarDrawerCloseListener(this));
        drawer.setOnDrawerScrollListener(new SummaryBarDrawerMoveListener(this));
    }

    /**
     * Measures the view exactly at the size given by its layout params
     * @param view the view to measure
     * @return measured height of the view
     */
    private static int measureHeight(View view) {
        view.measure(
                View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().width,
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().height,
                        View.MeasureSpec.EXACTLY));

        return view.getMeasuredHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While disabled the bar returns false without dispatching, so neither it nor any child
        // sees the touch.
        return isEnabled() ? super.dispatchTouchEvent(ev) : false;
    }

    /**
     * Bind the sticky bar with pricing information etc
     *
     * @param hotel   the hotel the booking is for
     * @param options The search options eg dates and number of nights
     */
    public final void bind(final HotelResponse hotel, final SearchCriteria options, final BasketSummary basketSummary,
            final PriceBreakdown priceBreakdown) {
        this.priceBreakdown = priceBreakdown;
        // The user-currency price is kept separately for the taxes-and-surcharges row; the total
        // and other amounts are read from priceBreakdown directly.
        this.price = priceBreakdown.priceInUserCurrency;
        this.hotel = hotel;

        Resources res = appContext.getResources();
        ImageView dividerView = (ImageView) findViewById(R.id.booking_summary_bar_imageview_divider);
        ViewUtils.tileHorizontally(dividerView);
        dividerView = (ImageView) findViewById(R.id.booking_summary_bar_imageview_divider_total_price);
        ViewUtils.tileHorizontally(dividerView);

        String dateLengthString =
                DateFormatter.formatStaySummary(appContext, options.getDate(), options.mNights);
        ((TextView) findViewById(R.id.booking_summary_bar_textview_date)).setText(dateLengthString);

        ((TextView) findViewById(R.id.booking_summary_bar_textview_rooms)).setText(res
                .getQuantityString(R.plurals.sticky_bar_rooms, basketSummary.getItemCount(),
                        basketSummary.getItemCount()));

        TextView pricePerRoomLabelView;
        // The city tax note and the EAN hotel charges never both show, since showCityTax needs
        // hasEanCharges to be false and showEanHotelCharges needs it true.
        if (showCityTax()) {
            TextView cityTaxText = ((TextView) findViewById(R.id.booking_summary_bar_textview_additional_charges));

            // UNKNOWN is the fallback when no detail exists; showCityTax already requires
            // cityTaxDetail, so the percentage case can read its amount.
            HotelResponse.CityTaxDetail.CityTaxType cityTaxType = HotelResponse.CityTaxDetail.CityTaxType.UNKNOWN;
            if (hotel.cityTaxDetail != null) {
                cityTaxType = hotel.cityTaxDetail.getCityTaxType();
            }
            // Only PERCENTAGE gets a formatted amount; every other tax type uses the generic
            // excludes-city-tax text.
            switch (cityTaxType) {
                case PERCENTAGE:
                    cityTaxText.setText(getResources().getString(R.string.booking_summary_excludes_city_tax_percentage,
                            hotel.cityTaxDetail.amount));
                    break;
                case UNKNOWN:
                default:
                    cityTaxText.setText(R.string.booking_summary_excludes_city_tax);
                    break;
            }

            cityTaxText.setVisibility(View.VISIBLE);
        }

        if (showEanHotelCharges()) {
            PriceLabelView pricePerAdditionalChargesView = ((PriceLabelView) findViewById(R.id.booking_summary_bar_pricelabelview_additional_charges));
            pricePerAdditionalChargesView.setCurrencyValue(priceBreakdown.priceInUserCurrency.eanHotelCharges,
                    priceBreakdown.priceInUserCurrency.currencyCode);
            // This is the same TextView the city tax branch writes to; here it holds the EAN hotel
            // charges label next to the amount.
            pricePerRoomLabelView = (TextView) findViewById(R.id.booking_summary_bar_textview_additional_charges);
            pricePerRoomLabelView.setText(appContext.getText(R.string.booking_summary_ean_hotel_charges));

            pricePerAdditionalChargesView.setVisibility(View.VISIBLE);
            pricePerRoomLabelView.setVisibility(View.VISIBLE);
        }

        PriceLabelView priceView = (PriceLabelView) findViewById(R.id.booking_summary_bar_pricelabelview_total_price);
        priceView.setCurrencyValue(priceBreakdown.priceInUserCurrency.total, priceBreakdown.priceInUserCurrency.currencyCode);

        // Hotel name
        TextView hotelName = (TextView) findViewById(R.id.booking_summary_bar_textview_hotel_name);
        hotelName.setText(hotel.name);

        // Add a view for each room added to the basket
        ViewGroup roomsArea = (ViewGroup) findViewById(R.id.booking_summary_bar_viewgroup_rooms);
        // Tracks the first basket line so that only its row hides the divider while later rows
        // tile theirs. Rows are appended to roomsArea, so each bind call adds one row per line to
        // whatever is already there.
        boolean firstRoom = true;
        for (final BasketLine line : basketSummary.getItems()) {
            final Basket.BasketItem basketRoom = line.getItem();
            final View roomView = LayoutInflater.from(appContext).inflate(
                    R.layout.booking_summary_bar_room, roomsArea, false);

            // Add the divider to the room, the first room doesn't have one
            ImageView divider =
                    (ImageView) roomView.findViewById(R.id.booking_summary_bar_room_imageview_divider);
            if (firstRoom) {
                firstRoom = false;
                divider.setVisibility(View.GONE);
            } else {
                ViewUtils.tileHorizontally(divider);
            }

            // Room type
            TextView roomType =
                    (TextView) roomView.findViewById(R.id.booking_summary_bar_room_textview_type);
            roomType.setText(basketRoom.getHotelName());

            // Recreate the occupants text
            String reservedOccupants =
                    OccupancyFormatter.formatSleeps(appContext, line.getAdults(), line.getChildren());
            TextView reservedOccupantsTextView =
                (TextView) roomView.findViewById(R.id.booking_summary_bar_room_textview_occupancy);
            reservedOccupantsTextView.setText(reservedOccupants);

            String board = basketRoom.isConfirmed() ? appContext.getString(R.string.room_breakfast_included)
                    : appContext.getString(R.string.room_only);
            TextView boardTextView =
                    (TextView) roomView.findViewById(R.id.booking_summary_bar_room_textview_board);
            boardTextView.setText(board);

            // Per room price and label
            PriceLabelView roomPrice =
                (PriceLabelView) roomView.findViewById(R.id.booking_summary_bar_room_pricelabelview_price);
            // Only shown when the basket has more than one room
            if (basketSummary.getItems().size() > 1) {
                roomPrice.setCurrencyValue(basketRoom.getPriceBreakdown().priceInUserCurrency.total,
                        basketRoom.getPriceBreakdown().priceInUserCurrency.currencyCode);
            } else {
                // INVISIBLE rather than GONE keeps the price slot's space, so a single-room row
                // lays out like a multi-room one.
                roomPrice.setVisibility(View.INVISIBLE);
            }

            roomsArea.addView(roomView);
        }
        // The divider under the first-room area is tiled whether or not any rows were added.
        ImageView lastDividerTile = (ImageView) findViewById(R.id.booking_summary_bar_imageview_divider_first_room);
        ViewUtils.tileHorizontally(lastDividerTile);

        // Base price with taxes and surcharges
        if (showTaxesAndSurcharges()) {
            // Shown only when the breakdown asks for EAN taxes and surcharges; the base price row,
            // the taxes row and the how-worked-out group are revealed together.
            lastDividerTile = (ImageView) findViewById(R.id.booking_summary_bar_imageview_divider_how_worked_out);
            ViewUtils.tileHorizontally(lastDividerTile);

            priceView = (PriceLabelView) findViewById(R.id.booking_summary_bar_pricelabelview_base_price);
            priceView.setCurrencyValue(priceBreakdown.priceInUserCurrency.basePrice,
                    priceBreakdown.priceInUserCurrency.currencyCode);

            priceView.setVisibility(View.VISIBLE);

            findViewById(R.id.booking_summary_bar_textview_base_price).setVisibility(View.VISIBLE);
            findViewById(R.id.booking_summary_bar_textview_taxes_and_surcharges)
                    .setVisibility(View.VISIBLE);
            priceView =
                    (PriceLabelView) findViewById(R.id.booking_summary_bar_pricelabelview_taxes_and_surcharges);
            priceView.setCurrencyValue(price.taxesAndSurcharges, price.currencyCode);
            priceView.setVisibility(View.VISIBLE);

            howWorkedOutGroup.setVisibility(View.VISIBLE);
        }

        // The explanation link is wired only if one of the three price sections applies, and only
        // then is it passed to the drawer's setNoSlidingViewInHandle.
        if (showPriceExplanation()) {
            View priceExplanationIcon = findViewById(R.id.booking_summary_bar_viewgroup_price_explanation_link);
            priceExplanationIcon.setOnClickListener(new FeeBreakdownClickListener(this));
            drawer.setNoSlidingViewInHandle(priceExplanationIcon);
            ViewUtils.tileHorizontally((ImageView) findViewById(R.id.booking_summary_bar_imageview_divider_price_explanation));
        }

        // Measures the header and total-price rows at their layout-param sizes; for example, a 48
        // px header and a 40 px total row give a collapsed height of 88 px.
        collapsedHeight = measureHeight(findViewById(R.id.booking_summary_bar_viewgroup_header)) +
                measureHeight(findViewById(R.id.booking_summary_bar_viewgroup_total_price));
    }

    /**
     * With A = shouldShowEanTaxesAndSurcharges and B = hasEanHotelCharges, hasEanCharges is A or
     * B, so this reduces to A alone; for A false and B true it returns false.
     */
    final boolean showTaxesAndSurcharges() {
        return hasEanCharges() && priceBreakdown.shouldShowEanTaxesAndSurcharges();
    }

    final boolean hasEanCharges() {
        return priceBreakdown.shouldShowEanTaxesAndSurcharges() || priceBreakdown.hasEanHotelCharges();
    }

    /**
     * Likewise reduces to hasEanHotelCharges, because (A or B) and B equals B.
     */
    final boolean showEanHotelCharges() {
        return hasEanCharges() && priceBreakdown.hasEanHotelCharges();
    }

    /**
     * True only when neither EAN flag is set and the hotel has both cityTaxInfo and cityTaxDetail.
     */
    final boolean showCityTax() {
        return !hasEanCharges() && hotel.cityTaxInfo != null && hotel.cityTaxDetail != null;
    }

    /**
     * True when any of the three sections applies; it decides whether bind wires the explanation
     * link.
     */
    final boolean showPriceExplanation() {
        return showTaxesAndSurcharges() || showEanHotelCharges() || showCityTax();
    }

    /**
     * Swaps the handle drawable between its open and closed images; needs onFinishInflate to have
     * found handleImage.
     */
    final void setHandleOpen(boolean open) {
        handleImage.setImageResource(open ? R.drawable.booking_summary_bar_handle_open
                : R.drawable.booking_summary_bar_handle_close);
    }

    /**
     * Returns 0 until bind has measured the header and total rows.
     */
    public int getCollapsedHeight() {
        return collapsedHeight;
    }
}
