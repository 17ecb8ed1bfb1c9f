/*
 * MVP contract for the room list screen. The view renders rooms, the basket summary, room details,
 * errors and loading states; the presenter receives its view through ViewReceiver and also
 * implements the adapter's RoomActionListener, so row taps in the list go straight to it.
 */
package com.bridetia.app.rooms;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bridetia.app.mvp.MvpView;
import com.bridetia.app.mvp.ViewReceiver;
import com.bridetia.data.hotels.HotelResponse;
import com.bridetia.domain.basket.Basket;
import com.bridetia.domain.basket.BasketSummary;
import com.bridetia.domain.booking2.Basket.BasketItem;
import com.bridetia.domain.search.SearchCriteria;

public interface RoomsContract {

    interface RoomsView extends MvpView {
        void showRoomList(@NonNull RoomList roomList);

        void showBasketInfo(@NonNull BasketSummary basket);

        void showRoomDetails(BasketItem room, HotelResponse hotel, SearchCriteria criteria, boolean multiRoomSearch);

        void showSearchCriteria(@NonNull SearchCriteria criteria);

        void showError(Throwable error);

        void showBasket(boolean multiRoomSearch, HotelResponse hotel, Basket basket, SearchCriteria criteria);

        /**
         * The presenter sets this from the multi-room flag, separately from setShowMoreVisible,
         * which it turns off once the extra rooms have been requested.
         */
        void setCanShowMore(boolean canShowMore);

        void setShowMoreVisible(boolean visible);

        void showRoomAdded();

        void showBasketUpdated();

        void showRoomRemoved();

        void hideLoading();

        void showLoading();

        void showNoRooms();

        void showMaxRoomsReached();

        void showRoomCannotBeAdded();
    }

    interface RoomsPresenter extends ViewReceiver<RoomsView>, RoomsAdapter.RoomActionListener {
        /**
         * Null criteria are allowed; RoomsListPresenter then falls back to the stored default
         * criteria.
         */
        void loadRooms(@NonNull HotelResponse hotel, @Nullable SearchCriteria criteria, boolean multiRoomSearch);

        void detach();

        void showMore();

        void proceedToBasket();

        void navigateToRoomList();
    }
}
