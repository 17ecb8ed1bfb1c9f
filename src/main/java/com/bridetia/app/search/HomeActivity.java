/*
 * Runs the hotel search home screen. A home overlay with promotions sits over a map, a two-step
 * criteria panel lives in a ViewFlipper, and results appear as a list or on the map. Separate
 * listener classes call the static entry points with this activity, and those entry points lead
 * into showStep, hideSearchPanel, showResults or showMap, and runSearch. Three pieces of state are
 * shared: searchQuery holds the parameter, criteria, filters, sort method and currency;
 * criteriaManager feeds criteria into it through two listeners; searchRequest is the one in-flight
 * request. onCreate must load the sort methods before any query is built, and a query carried by
 * an intent is parked in pendingQuery until onResume.
 */
package com.bridetia.app.search;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.MapsInitializer;
import com.google.api.client.json.JsonParser;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.maps.android.clustering.ClusterManager;
import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.accounts.AccountActivity;
import com.bridetia.app.accounts.LoginPointOrigin;
import com.bridetia.app.booking.BookingListActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.config.ConfigLoader;
import com.bridetia.app.config.UpdateDialogFragment;
import com.bridetia.app.config.UpdateFragment;
import com.bridetia.app.favourites.FavouritesManager;
import com.bridetia.app.favourites.list.FavouritesListActivity;
import com.bridetia.app.navigation.LoginOrRegisterActivity;
import com.bridetia.app.navigation.NavigationItem;
import com.bridetia.app.onboarding.OnBoardingActivity;
import com.bridetia.app.onboarding.walkthrough.WalkthroughActivity;
import com.bridetia.app.payload.HomePageEvent;
import com.bridetia.app.payload.IntentEvent;
import com.bridetia.app.payload.PromotionsChangedEvent;
import com.bridetia.app.payload.RecentSearchSelectedEvent;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.app.payload.SearchRequestEvent;
import com.bridetia.app.promotions.CampaignPromotionActivity;
import com.bridetia.app.promotions.PromotionGalleryView;
import com.bridetia.app.search.criteria.SearchCriteriaContract;
import com.bridetia.app.search.criteria.SearchCriteriaEditorView;
import com.bridetia.app.search.criteria.SearchCriteriaModel;
import com.bridetia.app.search.filter.SearchFiltersActivity;
import com.bridetia.app.search.map.MapCameraListener;
import com.bridetia.app.search.map.SearchMapClusterRenderer;
import com.bridetia.app.search.map.SearchResultsMapView;
import com.bridetia.app.search.query.AutocompleteSearchParameter;
import com.bridetia.app.search.query.CurrentLocationSearchParameter;
import com.bridetia.app.search.query.KeywordSearchParameter;
import com.bridetia.app.search.query.LocationSearchParameter;
import com.bridetia.app.search.query.NearbyHotelsSearchParameter;
import com.bridetia.app.search.query.SearchParameter;
import com.bridetia.app.search.query.SearchQueryHolder;
import com.bridetia.app.search.query.TextSearchParameter;
import com.bridetia.app.search.recent.RecentSearchHistory;
import com.bridetia.app.widgets.actionbar.ActionBarSearchView;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.accounts.UserDetailsRequest;
import com.bridetia.data.accounts.UserResponse;
import com.bridetia.data.campaign.CampaignPreferences;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.parsing.AssetReader;
import com.bridetia.data.search.AutocompleteResponse;
import com.bridetia.data.search.GeoPoint;
import com.bridetia.data.search.HotelResultMapper;
import com.bridetia.data.search.SearchCriteriaStore;
import com.bridetia.data.search.SearchRequest;
import com.bridetia.data.search.SearchResult;
import com.bridetia.data.search.recent.HistoricSearchQuery;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.domain.notification2.VoucherPromotion;
import com.bridetia.domain.promotion.Hook;
import com.bridetia.domain.promotion.PromotionManager;
import com.bridetia.domain.search.SearchCriteria;
import com.bridetia.domain.search.SearchFilters;
import com.bridetia.domain.search.SortMethod;
import com.bridetia.external.analytics.EventParamsBuilder;
import com.bridetia.external.analytics2.ApplicationMonitor;
import com.bridetia.util.ResourceUtils;
import com.bridetia.util.Visibility;
import com.squareup.otto.Subscribe;

import timber.log.Timber;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Set;

import javax.inject.Inject;

import org.joda.time.LocalDate;

/**
 * Implements the update fragment callbacks only through onOnboardingStarted, which makes the next
 * onResume skip reloading promotions.
 */
public class HomeActivity extends NetworkActivity implements UpdateFragment.UpdateCallbacks{
    /**
     * Built in onCreate from the base class tracker rather than injected, so it is null before
     * onCreate runs and stays null if the sort methods fail to load.
     */
    SearchTrackingHelper analytics;
    @Inject HotelResultMapper searchService;
    @Inject FavouritesManager favouritesManager;
    @Inject SearchCriteriaContract.Presenter stayPicker;
    @Inject SearchCriteriaModel criteriaManager;
    @Inject PromotionManager promotionsRepository;
    /**
     * Parsed from a bundled JSON asset in loadSortMethods; defaultSortMethod is the first entry
     * whose isDefault is true, and onCreate finishes the activity if there is none.
     */
    List<SortMethod> sortMethods;
    SortMethod defaultSortMethod;
    /**
     * Replaced wholesale by resetToHome and by pendingQuery in onResume, so references to the old
     * holder must not be kept across those calls.
     */
    SearchQueryHolder searchQuery;
    /**
     * The request currently running; a newer search or a reset only sets its cancelled flag, and
     * onSearchFinished clears this field.
     */
    SearchRequest searchRequest;
    /**
     * Set while the sort dialog is showing so a second tap cannot stack dialogs and onBackPressed
     * ignores back; closeSortDialog clears it.
     */
    boolean sortDialogOpen;
    /**
     * Query built from the launching or new intent; onResume applies it once and sets it back to
     * null.
     */
    private SearchQueryHolder pendingQuery;
    private final StayChangeListener stayChangeListener = new StayChangeListener();
    private final CriteriaChangeListener criteriaChangeListener = new CriteriaChangeListener();
    /**
     * Filled in onCreate from SearchCriteriaStore after invalid keyword searches and duplicates
     * are dropped; searchSuggestionView is its listener.
     */
    final RecentSearchHistory recentSearchStore = new RecentSearchHistory();
    private final PromotionsSubscriber promotionsSubscriber = new PromotionsSubscriber();
    private final ResultCallback<UserResponse> userCallback = new UserResponseCallback(this);
    /**
     * The first step shown since the panel last closed, or -1 when none; onBackPressed uses it to
     * go back to step 0 only when the user started there.
     */
    private int initialStep = -1;
    /**
     * Set when the search over the home overlay is dismissed, cleared when it is tapped again.
     */
    private boolean searchDismissed;
    /**
     * The callbacks hold this activity and are created once, so each request reuses the same
     * instances.
     */
    private final ResultCallback<SearchResult> searchCallback = new SearchResponseCallback(this);
    private final ActionBarSearchView.ActionBarSearchListener actionBarListener = new SearchBarListener(this);

    /**
     * Cleared by onActivityResult when another screen was the navigation target or stay dates came
     * back; onResume then skips its refresh checks once and sets the flag back to true.
     */
    private boolean returnedToHome = true;
    /**
     * Set false when on-boarding or the walkthrough is launched so the next onResume does not
     * reload promotions; onResume always sets it back to true afterwards.
     */
    private boolean promotionsRefreshNeeded = true;

    SearchSuggestionView searchSuggestionView;
    HomeOverlayView homeOverlay;
    SearchResultsListView resultsListView;
    ViewFlipper viewFlipper;
    /**
     * Null means no results screen is active (home or a fresh search); showResults and showMap set
     * it, resetToHome clears it, and most entry points branch on it.
     */
    SearchResultsView activeResultsView;
    SearchResultsHeaderView resultsHeader;
    private SearchCriteriaEditorView criteriaEditorView;
    private PromotionGalleryView promotionGallery;
    SearchResultsMapView resultsMap;
    private Animation promotionSlideIn;
    @Inject ApplicationMonitor requestQueue;

    private SearchOptionsView searchOptionsView;
    ActionBarSearchView actionBarSearch;

    //=========================
    // Entry points for the listeners of this screen
    //=========================
    static void openFilters(HomeActivity activity) {
        // Request code 3 is the one onActivityResult handles by comparing the returned filters
        // with the current ones.
        activity.startActivityForResult(SearchFiltersActivity.createIntent(activity.context, activity.searchQuery.filters), 3);
    }

    /**
     * Shows the sort choices once; while sortDialogOpen is true, further calls do nothing until
     * closeSortDialog resets the flag.
     */
    static void showSortDialog(HomeActivity activity) {
        if (!activity.sortDialogOpen) {
            activity.sortDialogOpen = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Works on a copy so removing distance methods never shrinks the activity's own
            // sortMethods list.
            List<SortMethod> methods = new ArrayList<>(activity.sortMethods);
            //distance sorting only makes sense for location searches
            if (!activity.resultsListView.locationSearch) {
                // Walks backwards so a removal does not shift entries not yet visited; for [A,
                // Distance, B], index 2 keeps B, index 1 removes Distance, index 0 keeps A.
                for (int i = methods.size() - 1; i >= 0; i--) {
                    if (methods.get(i).isDistance()) {
                        methods.remove(i);
                    }
                }
            }
            String[] names = new String[methods.size()];
            for (int i = 0; i < names.length; i++) {
                // The names array keeps the same order as methods, and that same list is handed to
                // the click listener, so a clicked position maps to the right method.
                names[i] = ResourceUtils.getStringByName(activity.context, methods.get(i).longName);
            }
            builder.setItems(names, new SortDialogClickListener(activity, methods));
            builder.setOnCancelListener(new SortDialogCancelListener(activity));
            builder.setTitle(activity.getString(R.string.sort_by));
            builder.create().show();
        }
    }

    /**
     * Only clears the re-entry flag; the returned value is always false.
     */
    static boolean closeSortDialog(HomeActivity activity) {
        activity.sortDialogOpen = false;
        return false;
    }

    static void showSearchStep(HomeActivity activity, int step) {
        activity.showStep(step);
    }

    /**
     * With results shown, an identical parameter over a non-empty list only recentres the map and
     * closes the panel; anything else replaces the parameter and runs a user search. With no
     * results yet, the parameter is stored and step 1 opens so criteria can be chosen before
     * searching.
     */
    static void onSuggestionSelected(HomeActivity activity, AutocompleteResponse.AutocompleteSuggestion suggestion) {
        AutocompleteSearchParameter parameter = new AutocompleteSearchParameter(suggestion);
        if (activity.activeResultsView != null) {
            //same search with results: just close the search panel
            if (parameter.isMatch(activity.searchQuery.parameter) && activity.resultsListView.getNumResults() != 0) {
                activity.resultsMap.resetCamera();
                activity.hideSearchPanel();
            } else {
                activity.searchQuery.setParameter(parameter);
                activity.runSearch(activity.searchQuery, 1);
            }
            // Both result branches mark the current parameter as non-historic and report
            // duplicates against the recent search store.
            activity.searchQuery.parameter.setHistoric(false);
            activity.analytics.trackRecentDuplicates(activity.context, activity.searchQuery, activity.recentSearchStore);
        } else {
            activity.searchQuery.setParameter(parameter);
            activity.showStep(1);
        }
        activity.actionBarSearch.setAutocompleteEnabled(false);
        activity.actionBarSearch.setText(suggestion.text.trim());
    }

    /**
     * Applies a saved search. Invalid criteria keep only the occupants and open step 1; an
     * unchanged search with results just closes the panel; otherwise the saved criteria are
     * applied and a user search runs.
     */
    static void onRecentSearchSelected(HomeActivity activity, HistoricSearchQuery query) {
        boolean hasResults = activity.activeResultsView != null;
        SearchParameter parameter = query.mParameter;
        boolean parameterChanged;
        // parameterChanged records whether the stored parameter was replaced, which the shortcut
        // branch below depends on.
        if (!parameter.isMatch(activity.searchQuery.parameter)) {
            activity.searchQuery.setParameter(parameter);
            parameterChanged = true;
        } else {
            parameterChanged = false;
        }
        SearchCriteria criteria = query.mCriteria;
        if (!criteria.isValid()) {
            activity.criteriaManager.setOccupants(criteria.mAdults, criteria.mChildren);
            activity.showStep(1);
        } else if (hasResults && !parameterChanged && criteria.isSameAs(activity.criteriaManager.criteria)
                && activity.resultsListView.getNumResults() != 0) {
            activity.resultsMap.resetCamera();
            activity.hideSearchPanel();
        } else {
            activity.criteriaManager.setCriteria(criteria);
            activity.runSearch(activity.searchQuery, 1);
            // showResults runs only when no results view was active, so an open map view keeps its
            // place.
            if (!hasResults) {
                activity.showResults();
            }
        }
        activity.actionBarSearch.setAutocompleteEnabled(false);
        activity.actionBarSearch.setText(query.getText(activity.context));
        // The event's index is the query's position in the recent list, or -1 when it is not
        // there, as List.indexOf returns.
        activity.utils.post(new RecentSearchSelectedEvent(activity.recentSearchStore.getQueries().indexOf(query),
                query.mCriteria.isPast(), activity.searchSuggestionView.suggestionAdapter.hasQueryText(),
                activity.searchQuery));
    }

    static void selectSortMethod(HomeActivity activity, SortMethod method) {
        activity.applySortMethod(method);
    }

    /**
     * Mirrors onSuggestionSelected with a TextSearchParameter; the trimmed text is used for both
     * the parameter and the action bar, so "  Rome " becomes "Rome" in each.
     */
    static void onTextSearch(HomeActivity activity, String text) {
        String searchText = text.trim();
        TextSearchParameter parameter = new TextSearchParameter(searchText);
        if (activity.activeResultsView != null) {
            //same search with results: just close the search panel
            if (parameter.isMatch(activity.searchQuery.parameter) && activity.resultsListView.getNumResults() != 0) {
                activity.resultsMap.resetCamera();
                activity.hideSearchPanel();
            } else {
                activity.searchQuery.setParameter(parameter);
                activity.runSearch(activity.searchQuery, 1);
            }
            activity.searchQuery.parameter.setHistoric(false);
            activity.analytics.trackRecentDuplicates(activity.context, activity.searchQuery, activity.recentSearchStore);
        } else {
            activity.searchQuery.setParameter(parameter);
            activity.showStep(1);
        }
        activity.actionBarSearch.setAutocompleteEnabled(false);
        activity.actionBarSearch.setText(searchText);
    }

    static void setPriceRange(HomeActivity activity, BigDecimal maxPrice) {
        // The minimum is always reset to 0; only the maximum depends on the stay length.
        activity.searchQuery.filters.priceRangeMin = 0;
        //the upper bound is at least 600 per night
        int minimumMax = activity.criteriaManager.criteria.mNights * 600;
        // For 3 nights the floor is 1800, so a max price of 1500 gives 1800 and 2400 gives 2400;
        // intValue drops any fractional part of the price.
        activity.searchQuery.filters.priceRangeMax = Math.max(minimumMax, maxPrice.intValue());
    }

    /**
     * Loads the stored criteria and resets them to defaults when keepSaved is false or the dates
     * are in the past, then pushes them into the model.
     */
    static void loadSavedCriteria(HomeActivity activity, boolean keepSaved) {
        SearchCriteria criteria = SearchCriteriaStore.getInstance(activity.context).loadCriteria();
        if (!keepSaved || criteria.isPast()) {
            criteria.resetToDefaults();
        }
        activity.criteriaManager.setCriteria(criteria);
    }

    static SearchCriteria getCriteria(HomeActivity activity) {
        return activity.criteriaManager.criteria;
    }

    static void onSearchFinished(HomeActivity activity) {
        // The options bar stays visible when there are results or when the filters are not the
        // defaults, so the user can still loosen filters that returned nothing.
        activity.setSearchOptionsVisible(activity.resultsListView.getNumResults() > 0 || !activity.searchQuery.filters.isDefault());
        //distance sorting is dropped when the results are not location based
        if (activity.searchQuery.sortMethod.isDistance() && !activity.resultsListView.locationSearch) {
            // Swaps back to the default sort after the search finishes, which only updates
            // searchQuery and the options text and does not start a new request.
            activity.applySortMethod(activity.defaultSortMethod);
        }
        activity.resultsListView.setLoading(false);
        activity.actionBarSearch.setProgressBarVisible(false);
        // Clearing the field means a later resetToHome or runSearch has nothing to cancel.
        activity.searchRequest = null;
    }

    /**
     * Does nothing when the map has no position. Otherwise it searches around that point with the
     * first distance sort method, if any.
     */
    static void searchCurrentLocation(HomeActivity activity) {
        GeoPoint geoPoint = activity.resultsMap.getGeoPoint();
        if (geoPoint != null) {
            activity.actionBarSearch.setCurrentLocationVisible(true);
            // The parameter type depends on whether the criteria panel is open:
            // CurrentLocationSearchParameter when open, NearbyHotelsSearchParameter when not.
            LocationSearchParameter parameter = activity.isCriteriaVisible() ? new CurrentLocationSearchParameter(geoPoint)
                    : new NearbyHotelsSearchParameter(geoPoint);
            activity.searchQuery.setParameter(parameter);
            for (SortMethod method : activity.sortMethods) {
                if (method.isDistance()) {
                    activity.applySortMethod(method);
                    break;
                }
            }
            // Three exits: from home, the overlay is replaced by the map and a search runs; with
            // results active, the search reruns in place; otherwise the overlay closes and step 1
            // asks for criteria first.
            if (activity.isHomeOverlayVisible()) {
                activity.hideHomeOverlay();
                activity.showMap();
                activity.runSearch(activity.searchQuery, 1);
                return;
            }
            if (activity.activeResultsView != null) {
                activity.runSearch(activity.searchQuery, 1);
                return;
            }
            activity.hideHomeOverlay();
            activity.showStep(1);
        }
    }

    /**
     * The extras use the keys that buildQueryFromIntent reads back; arrival and nights are
     * optional and omitted when null.
     */
    public static Intent createSearchIntent(Context context, @NonNull SearchParameter searchParameter, @Nullable LocalDate arrival, @Nullable Integer nights) {
        Intent intent = createIntent(context);
        intent.putExtra("extra_search_parameter", searchParameter);
        if(arrival != null)
            intent.putExtra("extra_arrival_date", arrival);
        if(nights != null)
            intent.putExtra("extra_nights", (int) nights);
        return intent;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    /**
     * CLEAR_TOP removes any activities above an existing HomeActivity instance so it comes to the
     * front.
     */
    public static Intent createClearTopIntent(Context context) {
        Intent intent = createIntent(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the tracker from super.onCreate feeds analytics, the sort methods
        // must exist before searchQuery is built, and the views must be found before resetToHome
        // touches them.
        super.onCreate(savedInstanceState);

        analytics = new SearchTrackingHelper(tracker);

        if(AccountPreferences.getInstance(context).isLoggedIn()){
            AppSettings.getInstance(context).markUsedByRegisteredUser();
        }

        // When the sort methods fail to load, the activity finishes and returns before any view is
        // set up.
        if (!loadSortMethods()) {
            Timber.w("Error initialising app data");
            finish();
            return;
        }

        requestQueue.start(getApplication());

        searchQuery = new SearchQueryHolder(defaultSortMethod);

        getWindow().setBackgroundDrawableResource(R.color.general_bg);

        //------------
        // Action bar
        //------------
        actionBarSearch = (ActionBarSearchView) LayoutInflater.from(this).inflate(R.layout.action_bar_search, null);
        actionBarSearch.setActionBarSearchListener(actionBarListener);
        // The action bar criteria icon starts from the model's current criteria; later changes
        // arrive through StayChangeListener.
        SearchCriteria criteria = criteriaManager.criteria;
        actionBarSearch.setCriteriaIconDate(criteria.getDate());
        actionBarSearch.setCriteriaIconDimensions(criteria.mAdults, criteria.mChildren);
        setCustomActionBarView(actionBarSearch);

        //------------
        // Content
        //------------
        setContentView(R.layout.home);
        setupDrawer(NavigationItem.SEARCH);

        //------------
        // Home page
        //------------
        homeOverlay = (HomeOverlayView) findViewById(R.id.home_overlayview);
        homeOverlay.setHomeOverlayListener(new SearchOverlayListener(this));
        homeOverlay.getViewTreeObserver().addOnGlobalLayoutListener(new MapOffsetLayoutListener(this));

        promotionGallery = (PromotionGalleryView) findViewById(R.id.home_promotiongalleryview);
        promotionSlideIn = AnimationUtils.loadAnimation(context, R.anim.promotion_slide_on);

        //------------
        // Results
        //------------
        final SearchResultClickListener resultClickListener = new SearchResultClickListener(this);
        resultsHeader = (SearchResultsHeaderView) findViewById(R.id.home_search_results_header);
        resultsMap = (SearchResultsMapView) findViewById(R.id.home_searchresultsmapview);
        // The MapView gets its own saved bundle under the key written by onSaveInstanceState;
        // MapView requires every lifecycle call to be forwarded, starting with onCreate.
        Bundle mapViewState = savedInstanceState != null ? savedInstanceState.getBundle("SearchResultsMapViewBundle") : null;
        if (resultsMap.mapView != null) {
            resultsMap.mapView.onCreate(mapViewState);
        }
        resultsMap.addStatusListener(homeOverlay);
        resultsMap.setOnResultsItemClickListener(resultClickListener);
        searchSuggestionView = (SearchSuggestionView) findViewById(R.id.home_suggestions);
        searchSuggestionView.setSearchSuggestionActionListener(new SearchSuggestionListener(this));
        resultsMap.addStatusListener(searchSuggestionView);
        // The suggestion view is notified whenever the recent search list changes, including the
        // notifyListener call below.
        recentSearchStore.listener = searchSuggestionView;
        actionBarSearch.setAutocompleteAvailabilityListener(searchSuggestionView);

        //------------
        // Search
        //------------
        actionBarSearch.setCriteriaIconOnClickListener(new SearchCancelClickListener(this));
        criteriaEditorView = (SearchCriteriaEditorView) findViewById(R.id.home_searchcriteriaview);
        criteriaEditorView.setNavigationListener(new StayDatesPickListener(this));
        viewFlipper = (ViewFlipper) findViewById(R.id.home_viewflipper);
        viewFlipper.setOnClickListener(new SearchToggleClickListener(this));
        resultsListView = (SearchResultsListView) findViewById(R.id.home_searchresultslistview);
        resultsListView.setOnResultsItemClickListener(resultClickListener);
        resultsListView.setSearchResultsViewListener(new ResultsLoadMoreListener(this));

        //------------
        // Bottom controls
        //------------
        searchOptionsView = (SearchOptionsView) findViewById(R.id.home_searchoptions);
        searchOptionsView.setSearchOptionsListener(new SearchOptionsHandler(this));
        actionBarSearch.setActionBarStyleAsHome(true);

        // Both listeners are removed again in onDestroy.
        criteriaManager.addObserver(stayChangeListener);
        criteriaManager.addCriteriaListener(criteriaChangeListener);

        //------------
        // Recent searches, without invalid keyword searches
        //------------
        List<HistoricSearchQuery> savedSearches = SearchCriteriaStore.getInstance(context).loadRecentSearches();
        // Keyword searches that fail isValid are collected first and removed afterwards, because
        // removing from the list while a for-each loop walks it would throw
        // ConcurrentModificationException.
        if (savedSearches != null) {
            recentSearchStore.queries.clear();
            recentSearchStore.queries.addAll(savedSearches);
            List<HistoricSearchQuery> invalidSearches = new ArrayList<>(7);
            for (HistoricSearchQuery query : recentSearchStore.queries) {
                if (query.mParameter instanceof KeywordSearchParameter
                        && !((KeywordSearchParameter) query.mParameter).isValid()) {
                    invalidSearches.add(query);
                }
            }
            recentSearchStore.queries.removeAll(invalidSearches);
            // Duplicates are removed after the invalid entries, then the listener is told once
            // about the final list.
            recentSearchStore.removeDuplicates();
            recentSearchStore.notifyListener();
        }

        // searchQuery already holds the default method; calling this also writes its short name
        // into the options view.
        applySortMethod(defaultSortMethod);

        // The intent query is not run here; onResume applies it once the screen is fully set up.
        pendingQuery = buildQueryFromIntent(getIntent());

        //Only add the update fragment on a fresh start
        boolean hasRunBefore = savedInstanceState != null && savedInstanceState.getBoolean("hasRunBefore");
        // onSaveInstanceState stores hasRunBefore as true, so a recreated activity does not add a
        // second update fragment; the tag is the one dispatchTouchEvent looks up.
        if (!hasRunBefore) {
            FragmentManager manager = this.getFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            Fragment updateFragment = new UpdateFragment();
            ft.add(updateFragment, "Update Fragment Tag");
            ft.commit();
        }

        // resetToHome builds a new searchQuery and sets every view to the home state, whatever
        // state the layout starts in.
        resetToHome();

        // A logged-in account with no stored guid fetches user details; userCallback handles the
        // response.
        if (AccountPreferences.getInstance(context).isLoggedIn() && AccountPreferences.getInstance(context).getGuid() == null){
            networkClient.enqueue(new UserDetailsRequest(dataService, context), userCallback);
        }
    }

    @Override
    protected final void injectMembers(ActivityInjector injector) {
        injector.inject(this);
    }

    /**
     * Returns null unless the intent has a search parameter. With only nights, arrival is today;
     * with only an arrival, nights is 1; with neither, the saved criteria are used. For example,
     * extra_nights of 3 alone gives today plus 3 nights.
     */
    private SearchQueryHolder buildQueryFromIntent(Intent intent) {
        SearchQueryHolder search = null;

        if (intent.hasExtra("extra_search_parameter")) {
            search = new SearchQueryHolder(defaultSortMethod);
            search.setParameter((SearchParameter) intent.getSerializableExtra("extra_search_parameter"));

            if ((intent.hasExtra("extra_arrival_date")) || (intent.hasExtra("extra_nights"))) {
                LocalDate arrival = (LocalDate) intent.getSerializableExtra("extra_arrival_date");
                if (arrival == null)
                    arrival = LocalDate.now();

                search.criteria.setDate(arrival);
                search.criteria.mNights = intent.getIntExtra("extra_nights", 1);
            } else {
                search.setCriteria(SearchCriteriaStore.getInstance(context).loadCriteria());
            }

            // The parameter extra is removed and the intent stored again, so building from the
            // same intent later returns null instead of repeating the search.
            intent.removeExtra("extra_search_parameter");
            setIntent(intent);
        }

        return search;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        pendingQuery = buildQueryFromIntent(intent);
        resetToHome();

        utils.post(new IntentEvent(intent));
    }

    /**
     * Returns false when reading or parsing the asset throws, or when no method is marked as
     * default; the cast is unchecked because parseArray is given the raw ArrayList class.
     */
    private boolean loadSortMethods() {
        boolean loadSuccessful = false;
        try {
            String jsonString = AssetReader.readAsset(context, "core/data/sort_methods.json");
            JsonParser parser = new JacksonFactory().createJsonParser(jsonString);
            sortMethods = (List<SortMethod>) parser.parseArray(ArrayList.class, SortMethod.class);

            for (SortMethod method : sortMethods) {
                if (method.isDefault()) {
                    defaultSortMethod = method;
                    break;
                }
            }
            if (defaultSortMethod == null) {
                Timber.w("Error parsing sort types: couldn't find Default method");
            } else {
                //sort types parsed successfully
                loadSuccessful = true;
            }
        } catch (Exception e) {
            Timber.e(e, "Error parsing sort types");
        }

        return loadSuccessful;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any touch detaches the update fragment if it is still attached.
        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("Update Fragment Tag");
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // commitAllowingStateLoss lets the detach go through even after the state has been
            // saved, where a plain commit would throw IllegalStateException.
            fragmentTransaction
                    .detach(fragment)
                    .commitAllowingStateLoss();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * In order: forward resume to the map, set up the map on first use, refresh promotions, check
     * whether existing results are stale, apply any pending intent query, offer a campaign
     * promotion, and send device locale analytics once.
     */
    @Override
    public void onResume() {
        super.onResume();

        stayPicker.onStart();

        //map view lifecycle, the map itself is set up on first resume
        if (resultsMap.mapView != null) {
            resultsMap.mapView.onResume();
        }
        // googleMap is set only when MapsInitializer succeeds; on failure the map is hidden and
        // the field stays null, so the next onResume tries again.
        if (resultsMap.mapView != null && resultsMap.googleMap == null) {
            int result = MapsInitializer.initialize(resultsMap.context);
            // MapsInitializer returns a ConnectionResult code.
            if (result == ConnectionResult.SUCCESS) {
                resultsMap.googleMap = resultsMap.mapView.getMap();
                resultsMap.googleMap.getUiSettings().setZoomControlsEnabled(false);
                resultsMap.setNavigable(false);
                resultsMap.configureMap();
                if (resultsMap.locationManager.isLocationAvailable()) {
                    resultsMap.googleMap.setMyLocationEnabled(true);
                }
                resultsMap.googleMap.setOnMapClickListener(resultsMap.mapClickListener);
                resultsMap.googleMap.setInfoWindowAdapter(resultsMap.infoWindowAdapter);
                resultsMap.googleMap.setOnInfoWindowClickListener(resultsMap.infoWindowClickListener);
                // The cluster manager and its renderer need the GoogleMap, so they are created
                // only after getMap has returned it.
                resultsMap.clusterManager = new ClusterManager<>(resultsMap.context, resultsMap.googleMap);
                resultsMap.markerIconFactory = new SearchMapClusterRenderer(resultsMap.context, resultsMap.googleMap,
                        resultsMap.clusterManager);
                resultsMap.clusterManager.setRenderer(resultsMap.markerIconFactory);
                resultsMap.clusterManager.setOnClusterClickListener(resultsMap.clusterClickListener);
                resultsMap.clusterManager.setOnClusterItemClickListener(resultsMap.clusterItemClickListener);
                resultsMap.googleMap.setOnCameraChangeListener(new MapCameraListener(resultsMap));
                resultsMap.googleMap.setOnMarkerClickListener(resultsMap.markerClickListener);
            } else {
                resultsMap.googleMap = null;
                resultsMap.setVisibility(View.INVISIBLE);
                Timber.w("Can't initialize a google map. Connection result: %s", result);
            }
        }
        // Location updates start only when the map view is visible.
        if (resultsMap.getVisibility() == View.VISIBLE) {
            resultsMap.startLocationUpdates();
        }

        // The stored voucher, if any, becomes the only hook passed to updatePromotions; an empty
        // list is passed when there is none.
        if (promotionsRefreshNeeded) {
            List<VoucherPromotion> vouchers = new ArrayList<>();
            VoucherPromotion voucher = promotionsRepository.promotionsContext.loadPromotion();
            if (voucher != null) {
                vouchers.add(voucher);
            }
            promotionsRepository.updatePromotions(new ArrayList<Hook>(vouchers));
        }
        promotionsRefreshNeeded = true;

        if (isHomeOverlayVisible()) {
            showPromotions(promotionsRepository.getPromotions());
        }

        boolean pendingSearch = false;
        // Skipped once after returning from another screen, and also skipped while the home
        // overlay is visible, because no results are shown there.
        if (returnedToHome) {//check if contents need refresh
            if (!isHomeOverlayVisible()) {
                //check if currency changed
                if (searchQuery.query != null
                        && !searchQuery.query.equals(AppSettings.getInstance(context).getCurrencyCode())) {
                    // searchQuery.query holds the currency of the last search, set by runSearch;
                    // when it differs from the current setting, price filters reset to -1 and any
                    // shown results are refreshed.
                    SearchFilters filters = searchQuery.filters;
                    if (!filters.isPriceDefault()) {
                        filters.minPrice = -1;
                        filters.maxPrice = -1;
                        searchOptionsView.setFilterCount(searchQuery.filters.countActiveFilters());
                        pendingSearch = true;
                    }
                    //erase old results
                    if (resultsListView.getNumResults() > 0)
                        pendingSearch = true;
                }

                //check if criteria changed
                SearchCriteria lastSaved = SearchCriteriaStore.getInstance(context).loadCriteria();
                // The stored criteria may have been changed by another screen; copying them back
                // into the model and rerunning keeps the results in step with them.
                if (!criteriaManager.criteria.isSameAs(lastSaved)) {
                    criteriaManager.setCriteria(lastSaved);
                    pendingSearch = true;
                }

                //Rerun search if search params changed
                if (pendingSearch) {
                    runSearch(searchQuery, 1);
                } else if (homeOverlay.getVisibility() != View.VISIBLE) {
                    // Update favourites shown in the results
                    Set<Integer> favouriteIds = favouritesManager.getFavouriteIds();
                    // With nothing to rerun, only favourite markers are refreshed, in both the
                    // list adapter and the map.
                    SearchResultsAdapter adapter = resultsListView.adapter;
                    adapter.selectedIds = favouriteIds;
                    adapter.notifyDataSetChanged();
                    resultsMap.updateFavourites(favouriteIds);
                }
            }
        } else {
            returnedToHome = true;
        }

        if (pendingQuery != null) {
            // The pending query replaces searchQuery outright; past dates are reset before the
            // model and the action bar are updated from it.
            searchQuery = pendingQuery;
            if (searchQuery.criteria.isPast()) {
                searchQuery.criteria.resetToDefaults();
            }
            actionBarSearch.setText(searchQuery.parameter.getTextDescription(context));
            criteriaManager.setStayDates(searchQuery.criteria.getDate(), searchQuery.criteria.mNights);
            criteriaManager.setOccupants(searchQuery.criteria.mAdults, searchQuery.criteria.mChildren);
            searchOptionsView.setSortMethodText(ResourceUtils.getStringByName(getApplicationContext(), searchQuery.sortMethod.shortName));
            searchOptionsView.setFilterCount(searchQuery.filters.countActiveFilters());
            runSearch(searchQuery, 1);
            hideSearchPanel();
            hideHomeOverlay();
            showResults();
            pendingQuery = null;
        }
        // Campaign promotions are not shown while the map view is visible.
        if (!isMapVisible()) {
            showCampaignPromotion();
        }

        //device locale is only sent once
        Locale locale = Locale.getDefault();
        // Sent once per install: the flag is written after the try block, so a locale whose ISO3
        // country or currency cannot be found still counts as sent and is not retried.
        if (!AppSettings.getInstance(context).context.getSharedPreferences("setting", 0)
                .getBoolean("pref_sent_device_locale_analytics", false)) {
            try {
                analytics.tracker.trackEventWithLabel("device", "locale",
                        new EventParamsBuilder().add("country_code", locale.getISO3Country())
                        .add("currency_code", Currency.getInstance(locale).getCurrencyCode()).build());
            } catch (IllegalArgumentException | MissingResourceException e) {
                Timber.e(e, "Unable to send Device Locale Analytics from locale %s", locale);
            }
            SharedPreferences.Editor editor = AppSettings.getInstance(context).context
                    .getSharedPreferences("setting", 0).edit();
            editor.putBoolean("pref_sent_device_locale_analytics", true);
            editor.apply();
        }
    }

    @Override
    public void onPause() {
        // MapView needs onPause forwarded; location updates are stopped only when the map is not
        // visible.
        if (resultsMap.mapView != null) {
            resultsMap.mapView.onPause();
        }
        if (resultsMap.getVisibility() != View.VISIBLE)
            resultsMap.locationManager.stopUpdates();
        super.onPause();
        stayPicker.onStop();
    }

    /**
     * The home page is assumed unless the results list or the map is showing, in which case the
     * matching screen event is posted instead.
     */
    @Override
    public void onStart() {
        super.onStart();

        boolean showHomeOnBoarding = true;
        if (isResultsVisible()) {
            utils.post(new ScreenStartEvent("search_results"));
            showHomeOnBoarding = false;
        } else if (isMapVisible()) {
            utils.post(new ScreenStartEvent("search_results_map"));
            showHomeOnBoarding = false;
        }

        if (showHomeOnBoarding) {
            boolean onBoardingRequired = false;
            // On-boarding is required when the feature flag is on and either the on-boarding or
            // the push consent preference has not been set.
            if (context.getResources().getBoolean(R.bool.feature_enable_on_boarding)) {
                AppSettings settings = AppSettings.getInstance(context);
                onBoardingRequired = !(settings.context.getSharedPreferences("setting", 0)
                        .getBoolean("pref_shown_on_boarding", false)
                        && settings.context.getSharedPreferences("setting", 0)
                        .getBoolean("pref_shown_push_notification_consent", false));
            }
            if (onBoardingRequired) {
                Intent onBoardingIntent = new Intent(context, OnBoardingActivity.class);
                // Request code 4 pairs with onActivityResult, which finishes this activity when
                // on-boarding does not return RESULT_OK.
                startActivityForResult(onBoardingIntent, 4);
                promotionsRefreshNeeded = false;
            } else if (ConfigLoader.loadConfig(context).features.closedUserGroupsWalkthrough.booleanValue()
                    && AppSettings.getInstance(context).context.getSharedPreferences("setting", 0)
                    .getInt("pref_walkthrough_version", 0) <= 0) {
                //check that the walkthrough has not been shown
                startActivityForResult(new Intent(this, WalkthroughActivity.class), 8);
                // The walkthrough version is saved as soon as the walkthrough starts, so the check
                // above fails on every later start.
                SharedPreferences.Editor editor = AppSettings.getInstance(context).context
                        .getSharedPreferences("setting", 0).edit();
                editor.putInt("pref_walkthrough_version", 1);
                editor.apply();
                promotionsRefreshNeeded = false;
            }
            // Posted every time the home page is assumed, even when on-boarding or the walkthrough
            // was just launched.
            utils.post(new HomePageEvent());
        }
    }

    /**
     * Tears down in this order: presenter, overlay bitmap, map location listener and MapView,
     * action bar timer, promotions subscription, and criteria listeners.
     */
    @Override
    protected void onDestroy() {
        stayPicker.onDestroy();

        // The overlay bitmap is recycled and the field nulled, so any later code on that field
        // must check for null.
        if (homeOverlay.bitmap != null) {
            homeOverlay.bitmap.recycle();
            homeOverlay.bitmap = null;
        }
        homeOverlay.destroyDrawingCache();
        System.gc();

        resultsMap.locationManager.removeListener(resultsMap.locationListener);
        if (resultsMap.googleMap != null) {
            resultsMap.googleMap.setMyLocationEnabled(false);
        }
        if (resultsMap.mapView != null) {
            resultsMap.mapView.onDestroy();
        }

        if (actionBarSearch.timer != null) {
            actionBarSearch.timer.cancel();
            actionBarSearch.timer = null;
        }

        promotionsSubscriber.unregister();
        criteriaManager.removeObserver(stayChangeListener);
        criteriaManager.removeCriteriaListener(criteriaChangeListener);

        super.onDestroy();
    }

    /**
     * MapView needs onLowMemory forwarded as part of its lifecycle.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (resultsMap.mapView != null) {
            resultsMap.mapView.onLowMemory();
        }
    }

    /**
     * The map state bundle is saved under the key read in onCreate, and hasRunBefore stops a
     * recreation from adding the update fragment again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (resultsMap.mapView != null) {
            Bundle mapViewSaveState = new Bundle();
            resultsMap.mapView.onSaveInstanceState(mapViewSaveState);
            outState.putBundle("SearchResultsMapViewBundle", mapViewSaveState);
        }
        outState.putBoolean("hasRunBefore", true);
    }

    /**
     * resultCode 1 is a navigation request naming a target activity; other results go by request
     * code: 3 filters, 4 on-boarding, 8 walkthrough, 6 stay dates.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean processed = false;
        if (resultCode == 1) {
            String targetActivity = data.getStringExtra("extra_to_activity_name");
            // returnedToHome stays true only when HomeActivity itself is the target, so onResume
            // skips its refresh when another screen is about to open.
            returnedToHome = targetActivity.equals(HomeActivity.class.getSimpleName());

            if (targetActivity.equals(FavouritesListActivity.class.getSimpleName())) {
                openFavourites();
                processed = true;
            } else if(targetActivity.equals(BookingListActivity.class.getSimpleName())) {
                openBookings();
                processed = true;
            } else if(targetActivity.equals(AccountActivity.class.getSimpleName())) {
                openAccount();
                processed = true;
            }
            // Navigation targets not handled here are passed on to the base class.
            if(!processed) {
                super.onActivityResult(requestCode, resultCode, data);
            }

        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                SearchFilters newFilters = (SearchFilters) data.getSerializableExtra("extra_filters");
                SearchFilters oldFilters = searchQuery.filters;

                boolean areSame = true;
                // Star ratings are compared position by position over the old array's length, and
                // the loop stops at the first difference.
                for (int i = 0; i < oldFilters.starRatings.length && areSame; i++) {
                    areSame = oldFilters.starRatings[i] == newFilters.starRatings[i];
                }
                if (areSame) {
                    areSame = newFilters.minPrice == oldFilters.minPrice;
                }
                if (areSame) {
                    areSame = newFilters.maxPrice == oldFilters.maxPrice;
                }
                // Facilities and accommodation types are checked for containment both ways, so
                // order does not matter: old [pool, wifi] against new [wifi, pool] counts as the
                // same.
                for (int i = 0; i < oldFilters.facilities.size() && areSame; i++) {
                    areSame = newFilters.facilities.contains(oldFilters.facilities.get(i));
                }
                for (int i = 0; i < newFilters.facilities.size() && areSame; i++) {
                    areSame = oldFilters.facilities.contains(newFilters.facilities.get(i));
                }
                for (int i = 0; i < oldFilters.accommodationTypes.size() && areSame; i++) {
                    areSame = newFilters.accommodationTypes.contains(oldFilters.accommodationTypes.get(i));
                }
                for (int i = 0; i < newFilters.accommodationTypes.size() && areSame; i++) {
                    areSame = oldFilters.accommodationTypes.contains(newFilters.accommodationTypes.get(i));
                }

                // The search reruns when the filters differ, and also when the list is empty even
                // if nothing changed.
                if (!areSame || (resultsListView.getNumResults() == 0)) {
                    searchQuery.setFilters(newFilters);
                    searchOptionsView.setFilterCount(searchQuery.filters.countActiveFilters());

                    runSearch(searchQuery, 1);
                }
            }
        } else if (requestCode == 4 || requestCode == 8) {
            // Only on-boarding (code 4) ends the activity when it is not completed; in both cases
            // a campaign promotion may be shown next.
            if(requestCode == 4 && resultCode != RESULT_OK)
                 finish();
            showCampaignPromotion();
        } else if (requestCode == 6) {
            if (resultCode == RESULT_OK) {
                LocalDate newArrival = (LocalDate) data.getSerializableExtra("extra_arrival_date");
                int newNights = data.getIntExtra("extra_nights", -1);
                // Dates go to the stay picker presenter; when the nights extra is missing, -1 is
                // passed.
                stayPicker.onStayDatesSelected(newArrival, newNights);
            }
            // Makes the next onResume skip its stale-results check, since the stay picker now owns
            // the change.
            returnedToHome = false;
        }

    }

    //=========================
    // Campaign promotion
    //=========================
    private void showCampaignPromotion() {
        // Reads the stored promotion id and clears the whole campaign preference file before
        // opening it, so each stored campaign is opened only once.
        String promotionId = CampaignPreferences.getInstance(context).context
                .getSharedPreferences("campaign_promotion", 0).getString("pref_campaign_promotion_id", null);
        if (promotionId != null) {
            CampaignPreferences.getInstance(context).context
                    .getSharedPreferences("campaign_promotion", 0).edit().clear().apply();
            startActivityForResult(CampaignPromotionActivity.createIntentWithId(context, promotionId), 5);
        }
    }

    //=============
    //  Search
    //=============
    final void applySortMethod(SortMethod method) {
        // Updates the query and the options view label together so they cannot disagree.
        searchQuery.setSortMethod(method);
        searchOptionsView.setSortMethodText(ResourceUtils.getStringByName(this, method.shortName));
    }

    /**
     * The criteria panel counts as open whenever the ViewFlipper is visible, whichever step it
     * shows.
     */
    final boolean isCriteriaVisible() {
        return viewFlipper.getVisibility() == View.VISIBLE;
    }

    /**
     * Animates only when the panel is already open: a higher step slides in from the right, a
     * lower step from the left. A closed panel jumps straight to the step with no animation. The
     * first call after the panel closes records initialStep.
     */
    private void showStep(int step) {
        if (initialStep == -1)
            initialStep = step;
        int currentStep = viewFlipper.getDisplayedChild();
        boolean animate = isCriteriaVisible();

        if (animate && currentStep < step) {
            //slide in R
            viewFlipper.setInAnimation(context, R.anim.search_editor_slide_right_in);
            viewFlipper.setOutAnimation(context, R.anim.search_editor_slide_left_out);
            viewFlipper.showNext();
        } else if (animate && step < currentStep) {
            //slide in L
            viewFlipper.setInAnimation(context, R.anim.search_editor_slide_left_in);
            viewFlipper.setOutAnimation(context, R.anim.search_editor_slide_right_out);
            viewFlipper.showPrevious();
        } else {
            //no animation
            viewFlipper.setInAnimation(null);
            viewFlipper.setOutAnimation(null);
            viewFlipper.setDisplayedChild(step);
        }

        viewFlipper.setVisibility(View.VISIBLE);
        // Step 0 selects the search field with autocomplete and hides the criteria icon; step 1
        // shows and selects the criteria icon instead.
        switch (step) {
            case 0:
                actionBarSearch.setSelected(true);
                actionBarSearch.setAutocompleteEnabled(true);
                actionBarSearch.setCriteriaIconVisibility(Visibility.GONE);
                break;
            case 1:
                actionBarSearch.setCriteriaIconVisibility(Visibility.VISIBLE);
                actionBarSearch.setSelected(false);
                actionBarSearch.setCriteriaIconSelected(true);
                break;
        }
    }

    final void setSearchDismissed(boolean dismissed) {
        searchDismissed = dismissed;
    }

    final void showKeyboard() {
        // Selecting the search field focuses it and opens the soft keyboard.
        actionBarSearch.setSelected(true);
    }

    /**
     * Resetting initialStep to -1 lets the next showStep call record where the user starts.
     */
    final void hideSearchPanel() {
        initialStep = -1;
        viewFlipper.setVisibility(View.GONE);

        actionBarSearch.setCriteriaIconVisibility(Visibility.VISIBLE);
        actionBarSearch.setCriteriaIconSelected(false);
        actionBarSearch.setSelected(false);
    }

    /**
     * Cancels any running request, clears list and map, builds a new searchQuery with the default
     * sort, and shows the overlay with promotions. If no promotions are loaded yet, it subscribes
     * and waits for them to arrive.
     */
    private void resetToHome() {
        if(searchRequest != null)
            searchRequest.cancelled = true;

        activeResultsView = null;
        hideSearchPanel();
        actionBarSearch.setCriteriaIconVisibility(Visibility.GONE);
        actionBarSearch.clearSearch();
        actionBarSearch.previousSearchTerm = null;
        actionBarSearch.setProgressBarVisible(false);
        resultsListView.setVisibility(View.GONE);
        resultsListView.clear();
        setSearchOptionsVisible(false);
        searchQuery = new SearchQueryHolder(defaultSortMethod);
        searchOptionsView.setFilterCount(searchQuery.filters.countActiveFilters());
        applySortMethod(defaultSortMethod);
        resultsMap.setNavigable(false);
        resultsMap.clear();
        resultsMap.setVisibility(View.VISIBLE);
        homeOverlay.setVisibility(View.VISIBLE);

        List<Hook> promotions = promotionsRepository.getPromotions();
        showPromotions(promotions);
        if(promotions.size() == 0) {
            //wait for promotions to arrive
            if (!promotionsSubscriber.subscribed) {
                utils.register(promotionsSubscriber);
                promotionsSubscriber.subscribed = true;
            }
        }

        actionBarSearch.setActionBarStyleAsHome(true);

        String screenName = tracker.getScreenName();
        // HomePageEvent is posted only when the tracker's screen name is not already "homepage".
        if (screenName == null || !screenName.equals("homepage")) {
            utils.post(new HomePageEvent());
        }
    }

    /**
     * Hides the overlay, gallery and map together and drops the promotions subscription, since
     * promotions are only shown on the overlay.
     */
    final void hideHomeOverlay() {
        homeOverlay.setVisibility(View.GONE);
        setPromotionsVisible(false);
        resultsMap.setVisibility(View.GONE);
        actionBarSearch.setActionBarStyleAsHome(false);
        promotionsSubscriber.unregister();
    }

    /**
     * The screen event is posted only when switching to the list from another view, not when the
     * list is already visible.
     */
    final void showResults() {
        if (!isResultsVisible())
            utils.post(new ScreenStartEvent("search_results"));

        activeResultsView = resultsListView;
        searchOptionsView.setScreenOption(2);
        resultsMap.setVisibility(View.GONE);
        resultsListView.setVisibility(View.VISIBLE);
        resultsHeader.setHotelCountVisible(true);
    }

    final boolean isResultsVisible() {
        return (resultsListView.getVisibility() == View.VISIBLE);
    }

    final boolean isHomeOverlayVisible(){
        return homeOverlay.getVisibility() == View.VISIBLE;
    }

    /**
     * Mirrors showResults for the map; the map is made navigable only here and not on the home
     * page.
     */
    final void showMap() {
        if (!isMapVisible())
            utils.post(new ScreenStartEvent("search_results_map"));

        activeResultsView = resultsMap;
        searchOptionsView.setScreenOption(3);
        resultsMap.setNavigable(true);
        resultsMap.setVisibility(View.VISIBLE);
        resultsListView.setVisibility(View.GONE);
        resultsHeader.setHotelCountVisible(false);
    }

    /**
     * The map is also visible behind the home overlay, so the overlay must be gone for the map to
     * count as shown.
     */
    private boolean isMapVisible() {
        return resultsMap.getVisibility() == View.VISIBLE && homeOverlay.getVisibility() == View.GONE;
    }

    /**
     * Every search is stamped with the current currency; a missing currency code throws
     * NullPointerException. Any null part of the query logs a warning and returns without
     * cancelling the running request. searchType 1 is the user search: it saves criteria, clears
     * old results, posts a request event and closes the panel. Other types keep existing results.
     */
    final void runSearch(SearchQueryHolder search, int searchType) {

        //always search with the current currency
        String currency = AppSettings.getInstance(context)
                .getCurrencyCode();
        if (currency == null) {
            throw new NullPointerException();
        }
        search.query = currency;

        if (!(search.parameter != null && search.criteria != null && search.filters != null
                && search.sortMethod != null && search.query != null)) {
            Timber.w("Search Query Not Valid");
            return;
        }

        // Cancelling sets a flag on the old request rather than removing it from the network
        // client.
        if(searchRequest != null)
            searchRequest.cancelled = true;

        if (searchType == 1) {//user search
            SearchCriteriaStore criteriaStore = SearchCriteriaStore.getInstance(context);
            criteriaStore.saveCriteria(search.criteria);

            resultsListView.clear();
            resultsMap.clear();

            setSearchOptionsVisible(false);

            utils.post(new SearchRequestEvent(search));

            if (isCriteriaVisible())
                hideSearchPanel();
        }

        resultsListView.setLoading(true);
        actionBarSearch.setProgressBarVisible(true);

        actionBarSearch.setCriteriaIconSelected(false);

        // The new request replaces searchRequest and its outcome goes to searchCallback, which
        // also serves the older cancelled request.
        searchRequest = new SearchRequest(dataService, context, searchService, search, searchType);
        networkClient.enqueue(searchRequest, searchCallback);
    }

    /**
     * Back is ignored while the sort dialog is open. From home it leaves the app; with results it
     * closes or steps back through the panel, or returns to home when the panel is closed. During
     * a new search, step 0 returns home and step 1 goes back to step 0.
     */
    @Override
    public void onBackPressed() {
        //ignore if sort dialog is open
        if (sortDialogOpen)
            return;
        if (isHomeOverlayVisible()) {
            //leaving app
            super.onBackPressed();
        } else if (activeResultsView != null) {//coming from results

            if (isCriteriaVisible()) {
                // Leaving from step 0 puts back the search text from before editing, and
                // notifyIfChanged lets the model report any pending criteria change.
                if (viewFlipper.getDisplayedChild() == 0) {
                    actionBarSearch.restoreSearchText();
                }
                criteriaManager.notifyIfChanged();

                // Goes back to step 0 only when the panel was opened on step 0; otherwise the
                // panel closes and the cancel is tracked.
                if (initialStep == 0 && viewFlipper.getDisplayedChild() == 1) {
                    showStep(0);
                } else {
                    hideSearchPanel();
                    tracker.trackEventWithLabel("search", "update_criteria",
                            new EventParamsBuilder().add("screen", tracker.getScreenName()).add("button", "top")
                            .add("result", "cancelled").build());
                }

            } else
                resetToHome();
        } else if (isCriteriaVisible()) {
            switch (viewFlipper.getDisplayedChild()) {
                case 0:
                    resetToHome();
                    break;
                case 1:
                    if (actionBarSearch.currentLocationVisible)
                        actionBarSearch.setCurrentLocationVisible(false);
                    showStep(0);
                    break;
            }
        }
    }

    /**
     * The map is told how much of its bottom edge the options bar covers: 0 when hidden, the
     * dimension height when shown. The results header follows the bar's visibility.
     */
    final void setSearchOptionsVisible(boolean visible) {
        searchOptionsView.setVisibility(visible ?
                View.VISIBLE : View.GONE);

        int optionsHeight = 0;
        if (visible) {
            optionsHeight = context.getResources().getDimensionPixelSize(R.dimen.search_options_view_height);
        }
        resultsMap.setMapBottomCoveredHeight(optionsHeight);
        resultsHeader.setVisibility(!visible ?
                View.GONE : View.VISIBLE);
    }

    //=========================
    // Navigation
    //=========================
    @Override
    protected final void openFavourites() {
        // Each navigation entry opens the login-or-register screen with its own origin and request
        // code: 7 for favourites, 0 for bookings, 1 for account.
        Intent intent = LoginOrRegisterActivity.createIntent(context, LoginPointOrigin.FAVOURITES);
        startActivityForResult(intent, 7);
    }

    @Override
    protected final void openBookings() {
        Intent intent = LoginOrRegisterActivity.createIntent(context, LoginPointOrigin.MY_BOOKINGS);
        startActivityForResult(intent, 0);
    }

    @Override
    protected final void openAccount(){
        Intent intent = LoginOrRegisterActivity.createIntent(context, LoginPointOrigin.MY_ACCOUNT);
        startActivityForResult(intent, 1);
    }


    /**
     * Called by the update fragment; it only stops the next onResume from reloading promotions.
     */
    @Override
    public final void onOnboardingStarted() {
        promotionsRefreshNeeded = false;
    }


    //=========================
    // On App Update
    //=========================
    @Override
    protected void onUserLeaveHint() {
        // Tracks that the app was left while the update dialog was shown.
        FragmentManager manager = this.getFragmentManager();
        // The dialog is found by its tag and cast to UpdateDialogFragment, so only that type may
        // be added under this tag.
        Fragment alertFragment = manager.findFragmentByTag("update_message_dialog");
        if (alertFragment != null) {
            UpdateDialogFragment updateFragment = (UpdateDialogFragment) alertFragment;
            updateFragment.trackAction("user_close_app");
        }
    }

    //=======================
    //     Promotions
    //=======================
    private void showPromotions(List<Hook> promotions) {
        // The gallery is filled whenever there are promotions, but it is shown, tracked once per
        // promotion, and unsubscribed only while the overlay is visible. An empty list hides it.
        boolean showPromotions = false;

        if(promotions.size() > 0) {
            promotionGallery.setPromotions(promotions);
            promotionGallery.setOnPromotionClickListener(new PromotionClickListener(this));
            if(isHomeOverlayVisible()) {
                for (Hook promotion : promotions) {
                    analytics.tracker.trackEventWithLabel("promotion", "promotion_displayed",
                            new EventParamsBuilder().add("type", promotion.getAnalyticsId()).build());
                }
                showPromotions = (promotions.size() > 0) ? true : false;
                promotionsSubscriber.unregister();
            }
        }

        setPromotionsVisible(showPromotions);
    }

    /**
     * The slide-in animation runs only when the gallery changes from hidden to visible, not on
     * repeated calls.
     */
    private void setPromotionsVisible(boolean visible) {
        if (visible) {
            if (promotionGallery.getVisibility() != View.VISIBLE) {
                promotionGallery.setVisibility(View.VISIBLE);
                promotionGallery.startAnimation(promotionSlideIn);
            }
        } else {
            promotionGallery.setVisibility(View.GONE);
        }
    }


    //===============
    //  Listeners
    //===============
    private final class StayChangeListener implements SearchCriteriaModel.CriteriaObserver {
        /**
         * Each date or occupant change updates the action bar icon and gives searchQuery a new
         * SearchCriteria built from the model, without running a search.
         */
        @Override
        public final void onStayDatesChanged(@NonNull LocalDate arrival, int nights) {
            actionBarSearch.setCriteriaIconDate(arrival);
            searchQuery.setCriteria(new SearchCriteria(criteriaManager.criteria));
        }

        @Override
        public final void onOccupantsChanged(int adults, int children) {
            actionBarSearch.setCriteriaIconDimensions(adults, children);
            searchQuery.setCriteria(new SearchCriteria(criteriaManager.criteria));
        }
    }

    /**
     * Runs a user search when forced, when no results view is active, when the list is empty, or
     * when the search text differs from the previous term. Otherwise the panel just closes.
     */
    private final class CriteriaChangeListener implements SearchCriteriaModel.CriteriaListener {
        @Override
        public final void onCriteriaChanged(@NonNull SearchCriteria criteria, boolean force) {
            // Analytics split the same way: an active results view counts as a criteria update, no
            // results view counts as a new search checked for duplicates.
            boolean newSearch = activeResultsView == null;
            if (!newSearch) {
                analytics.trackCriteriaUpdate("success");
            } else {
                analytics.trackRecentDuplicates(context, searchQuery, recentSearchStore);
            }

            if (force || newSearch  || resultsListView.getNumResults() == 0
                    || !actionBarSearch.getSearchText().equals(actionBarSearch.getPreviousSearchTerm())) {
                searchQuery.setCriteria(new SearchCriteria(criteriaManager.criteria));

                if (newSearch)
                    showResults();
                runSearch(searchQuery, 1);
            } else {
                hideSearchPanel();
            }
        }
    }

    /**
     * Otto subscriber that stays registered only while resetToHome waits for promotions.
     */
    private final class PromotionsSubscriber{
        boolean subscribed;

        @Subscribe
        @SuppressWarnings("unused")
        public final void onPromotionsUpdated(PromotionsChangedEvent promotions){
            // Empty updates are ignored, so the gallery keeps its current state until promotions
            // actually arrive.
            if(promotions.hooks.size() > 0){
                showPromotions(promotions.hooks);
            }
        }

        /**
         * Does nothing unless registered, so hideHomeOverlay, showPromotions and onDestroy can
         * each call it safely more than once.
         */
        final void unregister(){
            if(subscribed) {
                utils.unregister(this);
                subscribed = false;
            }
        }
    }



}
