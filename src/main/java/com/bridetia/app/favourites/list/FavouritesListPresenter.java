/*
 * Presenter for the favourites list. It seeds the shared criteria model from stored search history
 * and listens to it for live criteria changes and for the end of editing sessions. It loads
 * favourite hotel details through the favourites manager, either reusing the manager's cached
 * result or enqueuing a new request. Results reach an inner handler that picks the content,
 * no-match or empty state, saves the criteria and tracks analytics. It also keeps one swiped hotel
 * awaiting removal and commits it when editing starts, when the screen stops or when the list
 * asks; every view call is guarded because the view is null before attachView and after onDestroy.
 */
package com.bridetia.app.favourites.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.bridetia.app.favourites.FavouritesManager;
import com.bridetia.app.payload.NoResultsEvent;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.app.search.criteria.SearchCriteriaContract;
import com.bridetia.app.search.criteria.SearchCriteriaModel;
import com.bridetia.data.favourites.FavouriteDetails;
import com.bridetia.data.favourites.FavouriteDetailsRequest;
import com.bridetia.data.favourites.RemoveFavouriteRequest;
import com.bridetia.data.search.SearchCriteriaStore;
import com.bridetia.data.search.SearchResult;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.domain.search.SearchCriteria;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.external.analytics.EventParamsBuilder;
import com.bridetia.util.bus.EventBus;

import org.joda.time.LocalDate;

/**
 * Screen presenter for the Favourites List screen.
 */
public final class FavouritesListPresenter implements FavouritesContract.Presenter {

    @Nullable
    FavouritesContract.View view;
    final AppSettings session;
    final AnalyticsTracker tracker;
    final EventBus eventBus;
    final SearchCriteriaStore searchHistory;

    private final SearchCriteriaContract.Presenter stayDatesEditor;
    private final SearchCriteriaModel criteriaEditor;
    private final FavouritesManager favouritesManager;

    /**
     * True until the first onStart finishes; the first start always loads, posts the screen start
     * event and never reuses the cache.
     */
    private boolean firstLoad = true;
    /**
     * The presenter's editing flag: while it is true a start skips reloading, and back cancels
     * editing instead of leaving.
     */
    private boolean editingCriteria;
    /**
     * Records which button opened the editor, "top" or "bottom", for both the success and the
     * cancel analytics events.
     */
    String buttonLocation;

    /**
     * The swiped hotel waiting for commit or undo; setPendingRemoval replaces any earlier value.
     */
    private SearchResult.HotelResult pendingRemoval;

    /**
     * Create a new Favourites List Presenter.
     */
    public FavouritesListPresenter(FavouritesManager favouritesManager,
            SearchCriteriaStore searchHistory,
            AppSettings session,
            AnalyticsTracker tracker,
            SearchCriteriaContract.Presenter stayDatesEditor,
            SearchCriteriaModel criteriaEditor,
            EventBus eventBus) {
        this.favouritesManager = favouritesManager;
        this.tracker = tracker;
        this.session = session;
        this.searchHistory = searchHistory;
        this.stayDatesEditor = stayDatesEditor;
        this.criteriaEditor = criteriaEditor;
        this.eventBus = eventBus;

        // Stored criteria that fail validation are reset to defaults before they seed the editor
        // model.
        SearchCriteria criteria = searchHistory.loadCriteria();
        if (!criteria.isValid()) {
            criteria.resetToDefaults();
        }
        criteriaEditor.setCriteria(criteria);

        // Both listeners reach the view through this presenter's nullable field, so they do
        // nothing once onDestroy has cleared it.
        this.criteriaEditor.addObserver(new CriteriaChangeListener(this));
        this.criteriaEditor.addCriteriaListener(new CriteriaUpdateListener(this));
    }

    //-- FavouritesContract.Presenter interface implementation --------------------------------------

    @Override
    public final void attachView(@NonNull FavouritesContract.View view) {
        // Pushes the current arrival date and guest counts into the new view right away.
        this.view = view;
        refreshView();
    }

    private void refreshView() {
        if (view != null) {
            final SearchCriteria criteria = criteriaEditor.criteria;
            view.setArrivalDate(criteria.getDate());
            view.setGuestCounts(criteria.mAdults, criteria.mChildren);
        }
    }

    @Override
    public final void onCriteriaIconClicked() {
        // The top icon toggles, so a second tap cancels the open session, while the bottom button
        // only ever starts one.
        if (editingCriteria) {
            cancelEditing();
        } else {
            startEditing("top");
        }
    }

    @Override
    public final void onStickyBarEditClicked() {
        startEditing("bottom");
    }

    private void startEditing(@NonNull String location) {
        if (view != null) {
            buttonLocation = location;
            editingCriteria = true;
            view.showCriteriaEditing();
            // A pending swipe removal is committed as editing begins, so it cannot be undone from
            // here on; nothing happens at all without a view.
            commitHotelRemoval();
        }
    }

    private void cancelEditing() {
        if (view != null) {
            // The model is asked to notify its listeners if the criteria changed; the cancel event
            // is tracked and the editor closed either way.
            criteriaEditor.notifyIfChanged();
            tracker.trackEventWithLabel("search", "update_criteria",
                    favouritesAnalyticsEvent()
                            .add("button", buttonLocation)
                            .add("result", "cancelled")
                            .build());
            finishEditing();
        }
    }

    /**
     * Package-private so CriteriaUpdateListener can end the session; the flag clears even when no
     * view is attached.
     */
    final void finishEditing() {
        editingCriteria = false;
        if (view != null) {
            view.hideCriteriaEditing();
        }
    }

    @Override
    public final void onEditCancelled() {
        cancelEditing();
    }

    @Override
    public final void onStayDatesChanged(@NonNull LocalDate arrivalDate, int nights) {
        // Dates picked on the stay dates screen go to the stay dates editor presenter, not
        // straight to the criteria model.
        stayDatesEditor.onStayDatesSelected(arrivalDate, nights);
    }

    @Override
    public final void onHotelClicked(@NonNull SearchResult.HotelResult hotel) {
        if (view != null) {
            tracker.trackEventWithLabel("favourites", "show_hotel_details",
                    favouritesAnalyticsEvent().build());
            view.openHotelDetails(hotel);
        }
    }

    @Override
    public final void setPendingRemoval(@NonNull SearchResult.HotelResult hotel) {
        pendingRemoval = hotel;
    }

    @Override
    public final void undoHotelRemoval() {
        if (pendingRemoval != null) {
            pendingRemoval = null;
            tracker.trackEventWithLabel("favourites", "undo_remove_favourite",
                    favouritesAnalyticsEvent().build());
        }
    }

    @Override
    public final void commitHotelRemoval() {
        if (pendingRemoval != null) {
            final FavouritesManager manager = favouritesManager;
            final int hotelId = pendingRemoval.hotelId;
            // The removal is applied in three places: a remove request enqueued with the manager's
            // callback, the manager's own favourites, and the cached search result below.
            manager.favouritesService.enqueue(
                    new RemoveFavouriteRequest(manager.requestClient, manager.context,
                            manager.favouritesStore, hotelId),
                    manager.new RemoveFavouriteCallback(hotelId));
            manager.removeFavourite(hotelId);
            // Drop the hotel from the cached result so a reused search no longer shows it.
            if (manager.searchResult != null) {
                for (int i = 0; i < manager.searchResult.hotels.size(); i++) {
                    if (manager.searchResult.hotels.get(i).hotelId == hotelId) {
                        // Only the first match is removed, and breaking out right away means no
                        // element is skipped after the shift, for example removing index 2 of 5
                        // moves the next hotel into index 2.
                        manager.searchResult.hotels.remove(i);
                        break;
                    }
                }
            }
            pendingRemoval = null;
            tracker.trackEventWithLabel("favourites", "remove_favourite",
                    favouritesAnalyticsEvent().build());
        }
    }

    @Override
    public final void onStart() {
        stayDatesEditor.onStart();
        refreshView();

        if (firstLoad) {
            eventBus.post(new ScreenStartEvent("favourites"));
        }

        // Later starts reuse the cache unless editing is open, so returning from hotel details
        // with the same criteria and currency redraws the list without a request.
        if (firstLoad || !editingCriteria) {
            loadFavourites(criteriaEditor.criteria, !firstLoad);
        }
        firstLoad = false;
    }

    @Override
    public final boolean onBackPressed() {
        // Returns whether an editing session was open, which tells the activity the back press was
        // consumed.
        boolean attached = editingCriteria;
        if (editingCriteria) {
            cancelEditing();
        }
        return attached;
    }

    /**
     * Load all available favourite hotels.
     *
     * @param criteria The search criteria to involve.
     * @param reuse    "true" to reuse the cached result if criteria and currency are unchanged.
     */
    @VisibleForTesting
    public final void loadFavourites(final SearchCriteria criteria, boolean reuse) {
        // Loading is shown before either branch runs, so even a cached answer passes through the
        // loading state.
        if (view != null) {
            view.showLoading();
        }
        final FavouritesManager manager = favouritesManager;
        final String currencyCode = session.getCurrencyCode();
        final FavouritesResultHandler handler = new FavouritesResultHandler(criteria);
        // Cancel any search that is still running.
        if (manager.pendingSearch != null) {
            manager.pendingSearch.cancelled = true;
        }
        // The cache is reused only when asked for, the cached criteria match and the stored
        // searchId equals the current currency code; a currency switch forces a new request even
        // when the criteria are identical.
        if (reuse && manager.searchCriteria != null && criteria.isSameAs(manager.searchCriteria)
                && manager.searchId != null
                && manager.searchId.equals(currencyCode)) {
            handler.onResult(manager.searchResult);
        } else {
            // The new request becomes the manager's pending search, so the next load can mark it
            // cancelled.
            manager.pendingSearch = new FavouriteDetailsRequest(manager.requestClient,
                    manager.context, manager.sessionStore, criteria, currencyCode);
            manager.favouritesService.enqueue(manager.pendingSearch,
                    manager.new SearchFavouritesCallback(criteria, currencyCode, handler));
        }
    }

    /**
     * Binds one load's criteria to its result, so the header and the saved history use the
     * criteria that produced these hotels.
     */
    private final class FavouritesResultHandler implements FavouritesManager.SearchCallback {

        private final SearchCriteria criteria;

        FavouritesResultHandler(SearchCriteria criteria) {
            this.criteria = criteria;
        }

        @Override
        public final void onResult(FavouriteDetails result) {
            if (view != null) {
                // Only available hotels are listed; unavailable ones count toward the total, so 3
                // available and 2 unavailable gives 3 of 5 and shows the sticky bar.
                final int displayedCount = result.hotels.size();
                final int totalCount = result.hotels.size() + result.unavailableHotels.size();

                boolean showCriteriaBar;
                if (displayedCount > 0) {
                    showCriteriaBar = true;
                    view.showHotels(result.hotels);
                    view.showHotelCount(displayedCount, totalCount);
                    view.showSearchHeader(criteria, session.getCurrencyCode());
                    view.showContent(displayedCount < totalCount);
                } else if (totalCount > 0) {
                    showCriteriaBar = true;
                    view.showNoMatches();
                    eventBus.post(new NoResultsEvent());
                } else {
                    // With no favourites at all, the criteria bar is hidden.
                    showCriteriaBar = false;
                    view.showEmptyState();
                }
                view.setCriteriaBarVisible(showCriteriaBar);

                // Criteria are saved only after a successful result while a view is attached, so
                // failed or detached loads leave the history unchanged.
                searchHistory.saveCriteria(criteria);
                tracker.trackEventWithLabel("favourites", "show_favourites",
                        favouritesAnalyticsEvent()
                                .add("total", totalCount)
                                .add("showing", displayedCount)
                                .build());
            }
        }

        @Override
        public final void onError() {
            if (view != null) {
                // On error the criteria bar stays visible even if an earlier empty result hid it.
                view.setCriteriaBarVisible(true);
                view.showError();
            }
        }
    }

    @Override
    public final void onStop() {
        stayDatesEditor.onStop();
        // Leaving the screen commits the pending removal, so an undo is no longer possible after
        // returning.
        commitHotelRemoval();
    }

    @Override
    public final void onDestroy() {
        // Later search results and criteria changes find no view and do nothing.
        view = null;
        stayDatesEditor.onDestroy();
    }

    /**
     * Every analytics event from this screen starts with the screen parameter set to favourites.
     */
    static EventParamsBuilder favouritesAnalyticsEvent() {
        return new EventParamsBuilder().add("screen", "favourites");
    }
}
