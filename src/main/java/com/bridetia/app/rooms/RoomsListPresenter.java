/*
 * Drives the room list screen. loadRooms records the hotel, criteria and multi-room flag and
 * starts a room search; results come back through SearchCallback, which builds a RoomList against
 * the presenter's own basket and hands a ShowRoomsAction, NoRoomsAction or ErrorAction to
 * setAttachListener. Taps from the rows and the sticky bar then change that basket and the
 * matching list entries together and refresh the basket summary. Most of those handlers use the
 * view from getView2() without a null check, and basket edits need roomList from a successful
 * search.
 */
package com.bridetia.app.rooms;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bridetia.app.mvp.BasePresenter;
import com.bridetia.app.mvp.MvpView;
import com.bridetia.app.payload.BasketFinalisedEvent;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.app.rooms.RoomList.RoomListItem;
import com.bridetia.app.rooms.RoomsContract.RoomsView;
import com.bridetia.data.hotels.HotelResponse;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.search.SearchCriteriaStore;
import com.bridetia.domain.basket.Basket;
import com.bridetia.domain.basket.BasketLine;
import com.bridetia.domain.basket.HotelSearchResult;
import com.bridetia.domain.booking2.RoomSearchFilter;
import com.bridetia.domain.booking2.Basket.BasketItem;
import com.bridetia.domain.search.SearchCriteria;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

import java.util.List;

public final class RoomsListPresenter extends BasePresenter<RoomsView> implements RoomsContract.RoomsPresenter {
    private final AnalyticsTracker analytics;
    private final EventBus eventBus;
    private final RoomSearchFilter roomsUseCase;
    private final SearchCriteriaStore criteriaDefaults;
    /**
     * One callback instance serves every search; each request wraps it in a new FilteringCallback.
     */
    private final ResultCallback<com.bridetia.domain.booking2.Basket> searchCallback = new SearchCallback();

    private HotelResponse hotel;
    private boolean multiRoomSearch;
    RoomList roomList;
    /**
     * The basket lasts as long as the presenter; it is emptied all at once only in showMoreRooms.
     */
    final Basket basket = new Basket();
    SearchCriteria criteria;
    /**
     * Set in showMoreRooms and never reset here; it stops a second automatic retry on an empty
     * result and hides the show-more control.
     */
    boolean showingMoreRooms;

    @Override
    public final void onViewChanged(@Nullable RoomsView view) {
        updateView(view);
    }

    public RoomsListPresenter(AnalyticsTracker analytics, EventBus eventBus, RoomSearchFilter roomsUseCase, SearchCriteriaStore criteriaDefaults) {
        this.roomsUseCase = roomsUseCase;
        this.criteriaDefaults = criteriaDefaults;
        this.analytics = analytics;
        this.eventBus = eventBus;
    }

    @Override
    public final void loadRooms(@NonNull HotelResponse hotel, @Nullable SearchCriteria criteria, boolean multiRoomSearch) {
        this.hotel = hotel;
        // Null criteria are replaced by the stored defaults before the request, so this.criteria
        // is what the search and its callback use.
        this.criteria = criteria == null ? criteriaDefaults.loadCriteria() : criteria;
        this.multiRoomSearch = multiRoomSearch;

        setAttachListener(new ShowLoadingAction());
        // The first search uses requestBaskets with the filtering flag false; showMoreRooms later
        // uses requestBasketsFresh with true.
        roomsUseCase.source.requestBaskets(hotel.id, this.criteria,
                new RoomSearchFilter.FilteringCallback(searchCallback, this.criteria, false));
    }

    private void updateView(@Nullable RoomsView view) {
        // The base class is updated first; show-more availability and criteria are pushed only to
        // a non-null view, so detach passes null to skip them.
        super.onViewChanged(view);
        if (view != null) {
            view.setCanShowMore(multiRoomSearch);
            view.showSearchCriteria(criteria);
        }
    }

    @Override
    public final void navigateToRoomList() {
        eventBus.post(new ScreenStartEvent("room_list"));
    }

    @Override
    public final void detach() {
        updateView(null);
    }

    @Override
    public final void showMore() {
        getView2();

        showMoreRooms();
    }

    final void showMoreRooms() {
        showingMoreRooms = true;

        analytics.trackEvent("room_list", "show_more_rooms");
        setAttachListener(new ShowLoadingAction());
        // All chosen lines are dropped before the fresh search, and the summary is refreshed only
        // when a view is attached.
        basket.itemsByHotel.clear();

        RoomsView view = (RoomsView) this.view;
        if (view != null) {
            updateBasketInfo(view);
        }

        roomsUseCase.source.requestBasketsFresh(hotel.id, criteria,
                new RoomSearchFilter.FilteringCallback(searchCallback, criteria, true));
    }

    @Override
    public final void proceedToBasket() {
        // The finalised-basket event is posted before the view opens the basket screen.
        eventBus.post(new BasketFinalisedEvent(hotel, basket, criteria));
        ((RoomsView) getView2()).showBasket(multiRoomSearch, hotel, basket, criteria);
    }

    @Override
    public final void bookRoom(BasketItem room) {
        ((RoomsView) getView2()).showRoomDetails(room, hotel, criteria, multiRoomSearch);
    }

    @Override
    public final void addRoomToBasket(BasketItem room) {
        RoomsView view = (RoomsView) getView2();
        // The event is posted before the limits are checked, so it goes out even when the room is
        // rejected.
        eventBus.post(new HotelSearchResult(room, criteria));

        // At most 9 rooms in the basket, and at most 5 of the same room
        if (basket.getItemCount() >= 9) {
            view.showMaxRoomsReached();
        } else if (basket.getItemCountFor(room) < 5
                && basket.getItemCountFor(room) < room.getBookingId()) {
            // Reached only when the room has under 5 lines and also fewer lines than its
            // getBookingId() value.
            com.bridetia.domain.basket.BasketItem basketItem;
            if (basket.getItemCount() == 0) {
                basketItem = basket.addItem(room, criteria.mAdults, criteria.mChildren);
            } else {
                basketItem = basket.addItem(room, 1, 0);
            }
            // The new line is also added to the matching list entry, which requires roomList from
            // a successful search.
            RoomListItem listItem = roomList.findItem(basketItem);
            listItem.basketItems.add(basketItem);

            view.showRoomAdded();
            updateBasketInfo(view);
        } else {
            view.showRoomCannotBeAdded();
        }
    }

    @Override
    public final void removeItem(BasketLine line) {
        Basket currentBasket = basket;
        // The line leaves the basket map first, and the room's key is removed once its list is
        // empty; then the line leaves the list entry too.
        List<BasketLine> lines = currentBasket.itemsByHotel.get(line.getItem());
        if (lines != null) {
            lines.remove(line);
            if (lines.isEmpty()) {
                currentBasket.itemsByHotel.remove(line.getItem());
            }
        }
        RoomListItem listItem = roomList.findItem(line);
        listItem.basketItems.remove(line);

        RoomsView view = (RoomsView) getView2();
        view.showRoomRemoved();

        updateBasketInfo(view);
    }

    /**
     * The cast requires the line to be the basket's own item type; the count is set on the line in
     * place and the summary is refreshed.
     */
    @Override
    public final void setAdults(BasketLine line, int adults) {
        ((com.bridetia.domain.basket.BasketItem) line).setAdults(adults);
        roomList.findItem(line);

        RoomsView view = (RoomsView) getView2();
        view.showBasketUpdated();
        updateBasketInfo(view);
    }

    /**
     * Same steps as setAdults, applied to the children count.
     */
    @Override
    public final void setChildren(BasketLine line, int children) {
        ((com.bridetia.domain.basket.BasketItem) line).setChildren(children);
        roomList.findItem(line);

        RoomsView view = (RoomsView) getView2();
        view.showBasketUpdated();
        updateBasketInfo(view);
    }

    private void updateBasketInfo(@NonNull RoomsView view) {
        view.showBasketInfo(basket);
    }

    private final class SearchCallback implements ResultCallback<com.bridetia.domain.booking2.Basket> {
        @Override
        public final void onSuccess(com.bridetia.domain.booking2.Basket data, boolean refreshed) {
            // A non-empty result builds the list with the current basket; an empty first result
            // starts showMoreRooms once, and an empty result after that shows no rooms, e.g. 0
            // rooms, then a fresh search, then 0 again gives NoRoomsAction.
            if (data.size2() > 0) {
                roomList = new RoomList(data, basket, criteria);

                setAttachListener(new ShowRoomsAction(roomList, showingMoreRooms));
            } else if(!showingMoreRooms){
                showMoreRooms();
            } else {
                setAttachListener(new NoRoomsAction());
            }
        }

        @Override
        public final void onError(Throwable t) {
            // API errors are shown as no rooms; any other throwable goes to the view's error
            // display.
            if (t instanceof ApiErrorException) {
                setAttachListener(new NoRoomsAction());
            } else {
                setAttachListener(new ErrorAction(t));
            }
        }
    }

    private static final class ErrorAction implements OnAttachListener {
        @NonNull
        private final Throwable error;

        @Override
        public final void onAttached(@NonNull MvpView view) {
            ((RoomsView) view).showError(error);
        }

        public ErrorAction(@NonNull Throwable error) {
            this.error = error;
        }
    }

    private static final class NoRoomsAction implements OnAttachListener {
        @Override
        public final void onAttached(@NonNull MvpView view) {
            ((RoomsView) view).showNoRooms();
        }
    }

    private static final class ShowRoomsAction implements OnAttachListener {
        @NonNull
        private final RoomList roomList;
        private final boolean showMore;

        @Override
        public final void onAttached(@NonNull MvpView view) {
            RoomsView rooms = ((RoomsView) view);
            rooms.showRoomList(roomList);
            // The show-more control stays visible only for results that arrive before more rooms
            // were requested.
            rooms.setShowMoreVisible(!showMore);
            rooms.hideLoading();
        }

        ShowRoomsAction(@NonNull RoomList roomList, boolean showMore) {
            this.roomList = roomList;
            this.showMore = showMore;
        }
    }

    /**
     * Handed over by loadRooms and showMoreRooms before each request.
     */
    private static final class ShowLoadingAction implements OnAttachListener {
        @Override
        public final void onAttached(@NonNull MvpView view) {
            ((RoomsView) view).showLoading();
        }
    }
}
