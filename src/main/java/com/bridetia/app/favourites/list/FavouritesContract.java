package com.bridetia.app.favourites.list;

import android.support.annotation.NonNull;

import com.bridetia.app.mvp.PresenterLifecycle;
import com.bridetia.data.search.SearchResult;
import com.bridetia.domain.search.SearchCriteria;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * Contract between the Favourites List Presenter and View.
 */
public interface FavouritesContract {

    /**
     * Every user action on the screen is routed here. Hotel removal has two phases:
     * setPendingRemoval marks a hotel, then undoHotelRemoval forgets it or commitHotelRemoval
     * removes it remotely and locally. Lifecycle calls come from the activity's onResume, onPause
     * and onDestroy.
     */
    interface Presenter extends PresenterLifecycle {

        /**
         * Attach a view to the presenter.
         *
         * @param view The view to attach to the presenter.
         */
        void attachView(@NonNull View view);

        /**
         * Cancel an editing session.
         */
        void onEditCancelled();

        /**
         * Called when new stay dates have been chosen.
         *
         * @param arrivalDate The new stay date.
         * @param nights      The new night count
         */
        void onStayDatesChanged(@NonNull LocalDate arrivalDate, int nights);

        /**
         * Called when a user clicks on a hotel item.
         */
        void onHotelClicked(@NonNull SearchResult.HotelResult hotel);

        /**
         * Save a pending hotel removal.
         *
         * @param hotel The hotel that is being removed.
         */
        void setPendingRemoval(@NonNull SearchResult.HotelResult hotel);

        /**
         * Undo the pending hotel removal.
         */
        void undoHotelRemoval();

        /**
         * Commit the pending hotel removal.
         */
        void commitHotelRemoval();

        /**
         * Called when the user clicks on the "Edit criteria" option in the TitleBar.
         */
        void onCriteriaIconClicked();

        /**
         * Called when the user clicks the "Edit criteria" options at the footer.
         */
        void onStickyBarEditClicked();
    }

    /**
     * The show methods for loading, content, no matches, empty state and error each replace
     * whatever state was visible before. showHotels and showHotelCount only fill in data, and
     * showContent makes the list visible. The criteria bar and criteria editing are controlled
     * separately from these states.
     */
    interface View {

        /**
         * Show a background task is in progress.
         */
        void showLoading();

        /**
         * Show the given hotels.
         */
        void showHotels(@NonNull List<SearchResult.HotelResult> hotels);

        /**
         * Show how many of the favourite hotels are displayed.
         */
        void showHotelCount(int displayedCount, int totalCount);

        /**
         * Show the hotel list.
         *
         * @param enable If true, the sticky bar is shown as well.
         */
        void showContent(boolean enable);

        /**
         * Show search criteria information.
         */
        void showSearchHeader(@NonNull SearchCriteria criteria, @NonNull String currency);

        /**
         * Show information for there being no favourite hotels.
         */
        void showEmptyState();

        /**
         * Show information that favourite hotels exist, but none are available.
         */
        void showNoMatches();

        /**
         * Show an error.
         */
        void showError();

        /**
         * View is editing the current search criteria. Useful for updating TitleBar items.
         */
        void showCriteriaEditing();

        /**
         * View is no longer editing the current search criteria.
         */
        void hideCriteriaEditing();

        /**
         * Set the arrival date in the header.
         */
        void setArrivalDate(@NonNull LocalDate arrivalDate);

        /**
         * Set the adult and child guest counts in the header.
         */
        void setGuestCounts(int adultCount, int childCount);

        /**
         * Set the visibility of the criteria bar.
         *
         * @param visible Whether the criteria bar is visible or not.
         */
        void setCriteriaBarVisible(boolean visible);

        /**
         * Display the details of a hotel.
         *
         * @param hotel The hotel to display.
         */
        void openHotelDetails(@NonNull SearchResult.HotelResult hotel);
    }
}
