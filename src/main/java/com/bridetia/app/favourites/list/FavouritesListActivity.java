/*
 * Hosts the favourites list screen and implements the view side of the favourites contract. It
 * wires the action bar criteria icon, the inline criteria editor, the swipe-to-delete hotel list
 * and the sticky count bar to small listener classes, which forward each event to the injected
 * presenter. The presenter decides what is shown by calling the show methods. Each of those first
 * hides every state view through resetViews, so loading, content, info and error replace one
 * another. Resume, pause and destroy are passed on to the presenter, which loads on start, commits
 * a pending removal on stop and drops the view on destroy.
 */
package com.bridetia.app.favourites.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;

import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.booking.BookingListActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.hotels.HotelDetailsActivity;
import com.bridetia.app.navigation.NavigationItem;
import com.bridetia.app.search.SearchResultsAdapter;
import com.bridetia.app.search.SearchResultsHeaderView;
import com.bridetia.app.search.criteria.SearchCriteriaEditorView;
import com.bridetia.app.widgets.NetworkErrorView;
import com.bridetia.app.widgets.actionbar.ActionBarSearchCriteriaView;
import com.bridetia.app.widgets.list.SwipeDeleteAdapter;
import com.bridetia.app.widgets.list.SwipeToDeleteListView;
import com.bridetia.data.search.SearchResult;
import com.bridetia.domain.search.SearchCriteria;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * Activity to show a list of favoured hotels.
 */
public class FavouritesListActivity extends NetworkActivity implements FavouritesContract.View {

    /**
     * Set by FavouritesListActivityMembersInjector; the listener classes reach the presenter
     * through this field.
     */
    FavouritesContract.Presenter presenter;

    /**
     * Custom action bar view carrying the criteria icon, which shows the arrival date and guest
     * counts.
     */
    private ActionBarSearchCriteriaView criteriaBar;
    /**
     * Container of the inline criteria editor; its visibility is the on-screen editing state, and
     * tapping it cancels editing.
     */
    private View criteriaContainer;

    private SearchResultsHeaderView headerView;
    private SwipeToDeleteListView hotelList;
    /**
     * Wraps the search results adapter to add swipe-to-delete; showHotels replaces its whole
     * contents.
     */
    private SwipeDeleteAdapter<SearchResult.HotelResult> adapter;
    private HotelCountStickyBarView stickyBar;

    private FavouritesInfoView infoView;
    private NetworkErrorView errorView;

    /**
     * Views and listeners are built before attachView because attaching immediately pushes the
     * arrival date and guest counts into criteriaBar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favourites_list);

        setupDrawer(NavigationItem.FAVOURITES);
        // Inflated without a parent because it is handed to setCustomActionBarView instead of
        // being added to the layout.
        criteriaBar = (ActionBarSearchCriteriaView) LayoutInflater.from(this).inflate(
                R.layout.action_bar_search_criteria, null);
        criteriaBar.setCriteriaIconOnClickListener(new CriteriaIconClickListener(this));
        setCustomActionBarView(this.criteriaBar);
        setActionBarTitle(getString(R.string.navigation_favourites));

        criteriaContainer = findViewById(R.id.favourites_list_viewgroup_searchcriteriaview);
        criteriaContainer.setOnClickListener(new CriteriaBarClickListener(this));

        final SearchCriteriaEditorView criteriaView =
                (SearchCriteriaEditorView) findViewById(R.id.favourites_list_searchcriteriaview);
        // Stay date selection opens a separate screen with request code 0, and its result comes
        // back through onActivityResult.
        criteriaView.setNavigationListener(new StayDatesNavigationListener(this));

        headerView = (SearchResultsHeaderView) findViewById(
                R.id.favourites_list_search_results_header);
        hotelList = (SwipeToDeleteListView) findViewById(R.id.favourites_list_swipetodeletelistview);

        stickyBar = (HotelCountStickyBarView) findViewById(R.id.favourites_list_hotelcountstickybar);
        stickyBar.setEditSearchCriteriaListener(new StickyBarEditClickListener(this));

        // The assignment inside the call keeps the wrapping adapter for showHotels and for the
        // swipe callback set below.
        hotelList.setAdapter(
                adapter = new SwipeDeleteAdapter<>(context, hotelList,
                        new SearchResultsAdapter(this)));
        hotelList.setOnItemClickListener(new HotelItemClickListener(this));
        // Swipes, undos and commits go to the presenter, which holds a single pending removal.
        adapter.swipeHandler.callback = new SwipeDeleteListener(this);

        infoView = (FavouritesInfoView) findViewById(R.id.favourites_list_favouritesinfo);
        errorView = (NetworkErrorView) findViewById(R.id.favourites_list_networkerror);

        // Attaching last means every view this presenter touches already exists.
        presenter.attachView(this);
    }

    @Override
    protected final void injectMembers(ActivityInjector injector) {
        injector.inject(this);
    }

    /**
     * The presenter loads favourites on start, so coming back from hotel details or stay dates
     * refreshes the list unless criteria editing is open.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.onStart();
    }

    /**
     * Stopping the presenter commits any pending swipe removal, so it can no longer be undone
     * after the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        presenter.onStop();
    }

    /**
     * The presenter drops its view reference here, so late search results or criteria changes no
     * longer touch this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While criteria are being edited, back closes the editor instead of leaving; the
        // presenter cancels the editing and reports that it took the back press.
        if (!presenter.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the hotel details screen, request 0 the stay dates screen.
        if (requestCode == 1 && resultCode == 1) {
            // A result code of 1 from the hotel details screen switches to the booking list.
            startActivity(new Intent(this, BookingListActivity.class));
        } else if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // The stay dates screen returns the arrival date and night count as extras; a
                // missing night count reads as -1 and is passed on unchanged.
                LocalDate arrival = (LocalDate) data.getSerializableExtra("extra_arrival_date");
                int nights = data.getIntExtra("extra_nights", -1);
                presenter.onStayDatesChanged(arrival, nights);
            }
        } else {
            // Other request codes, and a hotel details result other than 1, go to the base
            // activity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    //-- FavouritesContract.View implementation ----------------------------------------------------

    @Override
    public final void showLoading() {
        // Hides every state view first, so the progress indicator replaces whatever was on screen.
        resetViews();
        showProgress(true);
    }

    @Override
    public final void showHotels(@NonNull List<SearchResult.HotelResult> hotels) {
        // The list is replaced rather than appended to; the header count is the size of the list
        // passed in, which the presenter limits to available hotels.
        adapter.clear();
        adapter.addAll(hotels);
        headerView.setHotelCount(hotels.size());
    }

    @Override
    public final void showContent(boolean canEdit) {
        resetViews();
        setListVisible(true);
        setStickyBarVisible(canEdit);
    }

    @Override
    public final void showSearchHeader(@NonNull SearchCriteria criteria,
            @NonNull String currencyCode) {
        headerView.updatePriceInfo(criteria, currencyCode);
    }

    /**
     * The string resource takes the displayed count first and the total second, for example 3 and
     * 5.
     */
    @Override
    public final void showHotelCount(int displayed, int total) {
        stickyBar.countText.setText(
                stickyBar.getContext().getString(R.string.sticky_bar_x_of_y_hotels, displayed,
                        total));
    }

    /**
     * The results header is shown and hidden together with the list.
     */
    private void setListVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        hotelList.setVisibility(visibility);
        headerView.setVisibility(visibility);
    }

    private void setStickyBarVisible(boolean visible) {
        stickyBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showEmptyState() {
        showInfo(R.string.favourites_list_empty_title, R.string.favourites_list_empty_subtitle);
    }

    @Override
    public final void showNoMatches() {
        showInfo(R.string.favourites_list_no_matches_title,
                R.string.favourites_list_no_matches_subtitle);
    }

    /**
     * Shared by the empty and the no-match states; only the title and subtitle resources differ.
     */
    private void showInfo(@StringRes int title, @StringRes int subtitle) {
        resetViews();
        setInfoVisible(true);
        infoView.titleView.setText(title);
        infoView.bodyView.setText(subtitle);
    }

    private void setInfoVisible(boolean visible) {
        infoView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showError() {
        // The error text is set before the error view becomes visible.
        resetViews();
        errorView.showError(R.string.favourites_list_error_title,
                R.string.favourites_list_error_message);
        setErrorVisible(true);
    }

    private void setErrorVisible(boolean visible) {
        errorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showCriteriaEditing() {
        setCriteriaEditing(true);
    }

    @Override
    public final void hideCriteriaEditing() {
        setCriteriaEditing(false);
    }

    /**
     * Keeps the icon's selected state and the inline editor's visibility in step; resetViews calls
     * this with false, so each state change also closes the editor on screen.
     */
    private void setCriteriaEditing(boolean editing) {
        criteriaBar.setCriteriaIconSelected(editing);
        criteriaContainer.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setArrivalDate(@NonNull LocalDate arrivalDate) {
        criteriaBar.setCriteriaIconDate(arrivalDate);
    }

    @Override
    public final void setGuestCounts(int adultCount, int childCount) {
        criteriaBar.setCriteriaIconDimensions(adultCount, childCount);
    }

    /**
     * resetViews never touches this, so the bar keeps whatever visibility the presenter last set.
     */
    @Override
    public final void setCriteriaBarVisible(boolean visible) {
        criteriaBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Leaves the screen blank, with the progress, editor, list, sticky bar, info and error views
     * hidden, before a show method turns its own views on.
     */
    private void resetViews() {
        showProgress(false);
        setCriteriaEditing(false);
        setListVisible(false);
        setStickyBarVisible(false);
        setInfoVisible(false);
        setErrorVisible(false);
    }

    @Override
    public final void openHotelDetails(@NonNull SearchResult.HotelResult hotel) {
        // Request code 1 sends the details result to the booking branch in onActivityResult.
        startActivityForResult(HotelDetailsActivity.createSearchIntent(context, hotel), 1);
    }
}
