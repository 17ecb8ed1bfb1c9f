/*
 * Screen that lists a hotel's rooms and acts as the view side of RoomsContract. onCreate reads the
 * hotel, an optional promotion criteria and a campaign flag from the intent, asks the presenter to
 * load rooms, and then attaches itself. The presenter answers through the show methods: loading,
 * the RoomList, basket changes and errors. The presenter also serves as the RoomActionListener of
 * each RoomsAdapter, so card taps reach it directly. The sticky bar and the show-all footer reach
 * it through their own listener classes.
 */
package com.bridetia.app.rooms;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.basket.BasketStickyBarView;
import com.bridetia.app.basket.BasketUtils;
import com.bridetia.app.booking.contact.ContactDetailsActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.hotels.PriceInfoHeaderView;
import com.bridetia.data.hotels.HotelResponse;
import com.bridetia.data.net.ErrorDialogs;
import com.bridetia.data.rooms.RoomsScope;
import com.bridetia.domain.basket.Basket;
import com.bridetia.domain.basket.BasketLine;
import com.bridetia.domain.basket.BasketSummary;
import com.bridetia.domain.booking2.Basket.BasketItem;
import com.bridetia.domain.booking2.BookingWindow;
import com.bridetia.domain.pricing.PriceBreakdown;
import com.bridetia.domain.search.SearchCriteria;
import com.bridetia.util.DateFormatter;
import com.bridetia.util.Preconditions;

/**
 * presenter is used in onCreate without a null check, so it has to be set by then; injectMembers
 * hands this activity to the injector for that.
 */
public class RoomsListActivity extends NetworkActivity implements RoomsContract.RoomsView {
    RoomsScope roomsRepository;
    RoomsContract.RoomsPresenter presenter;

    @BindView(R.id.rooms_price_info_header) PriceInfoHeaderView mPriceInfoHeaderView;
    @BindView(R.id.rooms_listview) ListView mListView;
    @BindView(R.id.rooms_viewgroup_basket_sticky_bar) View mStickyBarLayout;
    @BindView(R.id.rooms_viewgroup_basket_sticky_bar_stub) ViewGroup mStickyBarStub;
    @BindView(R.id.rooms_viewgroup_root) View mRoomsRootView;
    private View allRoomsButtonView;

    private BasketStickyBarView stickyBar;
    private RoomsAdapter adapter;

    /**
     * The hotel is the only extra onCreate requires. It is read back with getSerializableExtra,
     * and onCreate fails its check without it.
     */
    public static Intent createIntent(Context callingActivity, HotelResponse hotelResponse) {

        Intent intent = new Intent(callingActivity, RoomsListActivity.class);
        intent.putExtra("extra_hotel", hotelResponse);
        return intent;
    }

    /**
     * Adds the promotion criteria and sets the campaign flag to true; onCreate passes both to
     * loadRooms.
     */
    public static Intent createPromotionIntent(Context callingActivity, HotelResponse hotelResponse, SearchCriteria promotionCriteria) {
        Intent intent = createIntent(callingActivity, hotelResponse);
        intent.putExtra("promotion_criteria", promotionCriteria);
        intent.putExtra("is_campaign_promotion", true);
        return intent;
    }

    @Override
    protected final void injectMembers(ActivityInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);

        setContentView(R.layout.rooms);

        ButterKnife.bind(this);

        // The sticky bar is inflated, added to the stub container by hand and then cast, so the
        // root of basket_sticky_bar must be a BasketStickyBarView.
        View basketStickyBarStub = View.inflate(context, R.layout.basket_sticky_bar, null);
        mStickyBarStub.addView(basketStickyBarStub);
        stickyBar = (BasketStickyBarView) basketStickyBarStub;
        stickyBar.setBasketStickyBarListener(new RoomsListStickyBarListener(this));

        View allRoomsFooter = View.inflate(context, R.layout.all_rooms_button, null);
        // The footer is added once here, before showRoomList sets any adapter.
        mListView.addFooterView(allRoomsFooter, "DATA_FOOTER", true);

        allRoomsButtonView = allRoomsFooter.findViewById(R.id.all_rooms_button_viewgroup);
        Preconditions.checkNotNull(allRoomsButtonView, "mAllRoomsButtonView == null");
        allRoomsButtonView.setVisibility(View.VISIBLE);
        View allRoomsButton = allRoomsButtonView.findViewById(R.id.all_rooms_button_button);
        allRoomsButton.setOnClickListener(new RoomsListClickListener(this));

        HotelResponse hotelResponse = (HotelResponse) getIntent().getSerializableExtra("extra_hotel");
        Preconditions.checkNotNull(hotelResponse, "Missing Hotel Extra");
        // For intents built by createIntent, the promotion criteria is null and the flag defaults
        // to false.
        presenter.loadRooms(
            hotelResponse,
            (SearchCriteria) getIntent().getSerializableExtra("promotion_criteria"),
            getIntent().getBooleanExtra("is_campaign_promotion", false)
        );

        presenter.onViewChanged(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from the details and contact screens, so the
        // presenter is asked to show the room list again each time.
        presenter.navigateToRoomList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view from the presenter when the screen is destroyed.
        presenter.detach();
    }

    @Override
    public final void setCanShowMore(boolean show) {
        if (show) {
            mPriceInfoHeaderView.setPromotionBackground();
        }
    }

    @Override
    public final void showSearchCriteria(@NonNull SearchCriteria criteria) {
        int nights = criteria.mNights;
        String title = getString(R.string.room_list_title);
        String subTitle = DateFormatter.formatStaySummary(context, criteria.getDate(), nights);
        setTitleAndSubtitle(title, subTitle);
        mPriceInfoHeaderView.setNights(nights);
    }

    @Override
    public final void showBasketInfo(@NonNull BasketSummary summary) {
        BasketStickyBarView stickyBar = this.stickyBar;
        int roomCount = summary.getItemCount();
        int adults = summary.getAdultCount();
        int children = summary.getChildCount();
        String roomsText = stickyBar.context.getResources()
            .getQuantityString(R.plurals.sticky_bar_rooms, roomCount, roomCount);
        String occupantsText = BasketUtils.formatOccupants(stickyBar.getContext(), adults, children);
        stickyBar.mRoomView.setText(roomsText);
        stickyBar.mOccupantView.setText(occupantsText);
        PriceBreakdown priceBreakdown = summary.getPriceBreakdown();
        stickyBar.mPriceView.setValue(priceBreakdown.priceInUserCurrency.total);
        stickyBar.mBookRoomsView.setText(R.string.rooms_book_now);
        TextView paymentTypeView = stickyBar.mPaymentTypeView;
        // Example: 3 rooms with 2 paid now gives an empty label; 3 of 3 gives the pay-now text; 0
        // paid now gives the pay-later text. An empty basket also gets the pay-later text, but the
        // bar is hidden below.
        Resources resources = stickyBar.context.getResources();
        // No payment type label when the basket mixes payment types
        paymentTypeView.setText(isPayNow(summary) ? resources.getString(R.string.room_pay_now)
            : hasMixedPayment(summary) ? "" : resources.getString(R.string.room_pay_later));

        mStickyBarLayout.setVisibility(summary.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * True when every room in the basket is paid now.
     */
    private static boolean isPayNow(@NonNull BasketSummary summary) {
        int payNowCount = countPayNow(summary);
        // An empty basket gives false here because payNowCount > 0 is required.
        return payNowCount > 0 && payNowCount == summary.getItemCount();
    }

    /**
     * True when the basket holds rooms paid now beside rooms paid later.
     */
    private static boolean hasMixedPayment(@NonNull BasketSummary summary) {
        int payNowCount = countPayNow(summary);
        // An empty basket or one with only pay-now lines gives false.
        return payNowCount > 0 && payNowCount < summary.getItemCount();
    }

    /**
     * Walks every line on each call, so showBasketInfo walks the items twice.
     */
    private static int countPayNow(@NonNull BasketSummary summary) {
        int count = 0;
        for (BasketLine line : summary.getItems()) {
            if (line.getItem().getBookingType() == BookingWindow.NOW) {
                count++;
            }
        }
        return count;
    }

    @Override
    public final void setShowMoreVisible(boolean show) {
        allRoomsButtonView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showRoomList(@NonNull RoomList roomList) {
        // A new adapter is made for each list delivered, with the presenter as its
        // RoomActionListener.
        adapter = new RoomsAdapter(context, presenter, roomList);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showRoomAdded() {
        // These three callbacks only redraw, since the adapter reads its RoomList live. They
        // assume showRoomList has already created the adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showRoomRemoved() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showBasketUpdated() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void hideLoading() {
        // Restores only the root view. The sticky bar and footer button come back through
        // showBasketInfo and setShowMoreVisible.
        mRoomsRootView.setVisibility(View.VISIBLE);
        showProgress(false);
    }

    @Override
    public final void showLoading() {
        // Hides the sticky bar and the footer button along with the list, so no stale basket or
        // button shows while loading.
        showProgress(true);
        mRoomsRootView.setVisibility(View.GONE);
        mStickyBarLayout.setVisibility(View.GONE);
        allRoomsButtonView.setVisibility(View.GONE);
    }

    @Override
    public final void showNoRooms() {
        // Shows the error dialog and finishes the screen, then stops the progress indicator.
        ErrorDialogs.showErrorDialogAndFinish(this, true, R.string.hotel_details_error_title, R.string.hotel_details_error_message);
        showProgress(false);
    }

    @Override
    public final void showError(Throwable throwable) {
        // Same as showNoRooms, but the dialog content comes from the throwable.
        ErrorDialogs.showErrorForThrowableAndFinish(this, true, throwable);
        showProgress(false);
    }

    @Override
    public final void showMaxRoomsReached() {
        // Shown when the basket has reached its room limit; showRoomCannotBeAdded uses a separate
        // message for a single room type.
        Toast.makeText(context, R.string.room_no_more_rooms, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showRoomCannotBeAdded() {
        Toast.makeText(context, R.string.room_no_more_rooms_type, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showBasket(boolean showAllRooms, HotelResponse hotel, Basket basket, SearchCriteria criteria) {
        Intent intent;

        // showAllRooms picks the variant that also carries the criteria; both variants name
        // room_list as the source. Request code 0 is used.
        if (showAllRooms) {
            intent = ContactDetailsActivity.createIntentWithCriteria(context, hotel, basket, "room_list", criteria);
        } else {
            intent = ContactDetailsActivity.createIntent(context, hotel, basket, "room_list");
        }

        new Intent(context, ContactDetailsActivity.class);

        startActivityForResult(intent, 0);
    }

    @Override
    public final void showRoomDetails(BasketItem room, HotelResponse hotelResponse, SearchCriteria mSearchCriteria,
                                      boolean isDiscountedViaCampaigns) {
        Intent roomDetails;
        // The campaign flag picks the promotion variant of the details intent. Request code 1 is
        // used, unlike the 0 used for the basket.
        if (isDiscountedViaCampaigns) {
            roomDetails = RoomDetailsActivity.createCampaignPromotionIntent(context, hotelResponse, room, mSearchCriteria);
        } else {
            roomDetails = RoomDetailsActivity.createIntent(context, hotelResponse, room, mSearchCriteria);
        }
        startActivityForResult(roomDetails, 1);
    }
}
