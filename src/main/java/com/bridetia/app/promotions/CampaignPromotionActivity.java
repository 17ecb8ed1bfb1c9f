/*
 * Shows hotel search results for one campaign promotion. onCreate takes either a full
 * CampaignResponse or just a promotion id from the intent. With the response it fills the header
 * and banner and searches at once; with the id it first fetches the campaign, and
 * CampaignResponseCallback then takes the same path. searchHotels builds a SearchQueryHolder from
 * the promotion's dates and occupants plus the default sort method, which loadSortMethods must
 * have set beforehand. SearchResultsCallback lists the results with the hero hotel moved to the
 * top, and the package's click listeners read campaignResponse, promotionData, searchQuery and
 * bannerView directly.
 */
package com.bridetia.app.promotions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.api.client.json.JsonParser;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.basket.BasketUtils;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.favourites.FavouritesManager;
import com.bridetia.app.payload.LogOutEvent;
import com.bridetia.app.payload.NoResultsEvent;
import com.bridetia.app.search.SearchResultsListView;
import com.bridetia.app.search.query.HotelIdSearchParameter;
import com.bridetia.app.search.query.SearchQueryHolder;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.ErrorDialogs;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.parsing.AssetReader;
import com.bridetia.data.promotions.CampaignFetcher;
import com.bridetia.data.promotions.CampaignResponse;
import com.bridetia.data.promotions.Loadable;
import com.bridetia.data.search.HotelResultMapper;
import com.bridetia.data.search.SearchRequest;
import com.bridetia.data.search.SearchResult;
import com.bridetia.domain.search.SearchCriteria;
import com.bridetia.domain.search.SortMethod;
import com.bridetia.util.BundleUtils;
import com.bridetia.util.DateFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CampaignPromotionActivity extends NetworkActivity {
  /**
   * Set by loadSortMethods to the first sort method the asset marks as default; searchHotels
   * passes it into each new query.
   */
  private SortMethod sortMethod;
  /**
   * Replaced on every searchHotels call; SearchResultClickListener reads its criteria when a hotel
   * is opened.
   */
  SearchQueryHolder searchQuery;
  /**
   * The campaign's search details, always taken from campaignResponse.data, whether the response
   * came in the intent or from the fetch.
   */
  CampaignResponse.PromotionData promotionData;
  CampaignResponse campaignResponse;
  @Nullable private String promoId;

  private CampaignSearchResultsHeaderView headerView;
  private SearchResultsListView resultsListView;
  CampaignPromotionBannerView bannerView;

  private View.OnClickListener backListener = new BackButtonClickListener(this);
  private View.OnClickListener searchCriteriaListener = new SearchCriteriaClickListener(this);

  /**
   * Builds an intent carrying the whole response as a serializable extra, so onCreate can search
   * without fetching the campaign first.
   */
  public static Intent createIntent(@NonNull Context context, @NonNull CampaignResponse promo) {
    Intent intent = new Intent(context, CampaignPromotionActivity.class);
    intent.putExtra("extra_promo_data", promo);
    return intent;
  }

  /**
   * Builds an intent carrying only the promotion id, so onCreate fetches the campaign with
   * CampaignFetcher before searching.
   */
  public static Intent createIntentWithId(@NonNull Context context, @NonNull String promoId) {
    Intent intent = new Intent(context, CampaignPromotionActivity.class);
    intent.putExtra("extra_promo_id", promoId);
    return intent;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    campaignResponse = (CampaignResponse) intent.getSerializableExtra("extra_promo_data");
    promoId = intent.getStringExtra("extra_promo_id");
    // Exactly one of the two extras must be supplied
    if (!(campaignResponse != null ^ promoId != null)) {
      timber.log.Timber.w("Activity called with incorrect Extras: %s", BundleUtils.bundleToString(getIntent().getExtras()));
      finish();
      return;
    }

    hideActionBar();
    setContentView(R.layout.campaign_results);

    resultsListView = (SearchResultsListView) findViewById(R.id.campaign_results_searchresultslistview);

    SearchResultClickListener listener = new SearchResultClickListener(this);
    resultsListView.setOnResultsItemClickListener(listener);

    headerView = (CampaignSearchResultsHeaderView) findViewById(R.id.campaign_results_header);

    bannerView = (CampaignPromotionBannerView) findViewById(R.id.campaign_results_ViewHolder_banner);
    bannerView.setSearchCriteriaOnClickListener(searchCriteriaListener);
    bannerView.setBackButtonOnClickListener(backListener);
    // The search criteria icon stays visible only while promotionService reports that it is
    // loading.
    if (!promotionService.isLoading()) bannerView.searchCriteriaIcon.setVisibility(View.GONE);

    // Must run before any searchHotels call, since the query is built with the sortMethod chosen
    // here.
    loadSortMethods();

    boolean hasPromoData = campaignResponse != null;
    // With the response in hand, the header and search run at once. Otherwise the list shows its
    // loading state until CampaignResponseCallback delivers the campaign and repeats these two
    // steps.
    if (hasPromoData) {
      promotionData = campaignResponse.data;
      populateHeader();
      searchHotels();
    } else {
      resultsListView.setLoading(true);
      networkClient.enqueue(new CampaignFetcher(dataService, context, promoId), new CampaignResponseCallback());
    }
  }

  @Override public final void injectMembers(ActivityInjector injector) {
    injector.inject(this);
  }

  /**
   * Needs promotionData set; combines formatted occupants, stay dates and night count into one
   * localized info line and hands the same data to the banner.
   */
  private void populateHeader() {
    CampaignSearchResultsHeaderView header = headerView;
    String occupants = BasketUtils.formatOccupants(header.getContext(), promotionData.getNumberOfAdults(),
        promotionData.getNumberOfChildren());
    String dates = DateFormatter.formatStayDates(context, promotionData.getArrivalDate(),
        promotionData.getNumberOfNights());
    String nights = DateFormatter.formatNights(header.getContext(), promotionData.getNumberOfNights());
    String info = header.getResources().getString(R.string.campaign_promotion_search_details_info, occupants, dates,
        nights);
    header.infoView.setText(info);
    bannerView.setCampaignPromotionData(promotionData);
  }

  /**
   * Reads the sort methods JSON asset, parses it into a list and keeps the first entry flagged as
   * default. It returns false, after logging, when no default exists or when reading or parsing
   * throws.
   */
  private boolean loadSortMethods() {
    try {
      final String sortMethodsJson = AssetReader.readAsset(context, "core/data/sort_methods.json");
      final JsonParser parser = new JacksonFactory().createJsonParser(sortMethodsJson);
      List<SortMethod> sorts = (List<SortMethod>) parser.parseArray(ArrayList.class, SortMethod.class);
      for (SortMethod method : sorts) {
        if (method.isDefault()) {
          sortMethod = method;
          // Stopping here means the first default wins if the asset marks several.
          break;
        }
      }
      if (sortMethod == null) {
        timber.log.Timber.w("Error parsing sort types: couldn't find Default method");
        return false;
      }
      return true;
    } catch (Exception e) {
      timber.log.Timber.e(e, "Error parsing sort types");
    }
    return false;
  }

  /**
   * Shows the loading state, then searches only the hotels named by the promotion, using its
   * arrival date, nights, adults and children; SearchResultsCallback handles the reply.
   */
  public final void searchHotels() {
    resultsListView.setLoading(true);
    HotelIdSearchParameter parameter = new HotelIdSearchParameter(promotionData);
    searchQuery = new SearchQueryHolder(sortMethod);
    searchQuery.setCriteria(new SearchCriteria(promotionData.getArrivalDate(),
        promotionData.getNumberOfNights(),
        promotionData.getNumberOfAdults(),
        promotionData.getNumberOfChildren()));
    searchQuery.setParameter(parameter);

    networkClient.enqueue(new SearchRequest(dataService, context, searchService, searchQuery, 1), new SearchResultsCallback());
  }

  /**
   * Reply to the campaign fetch started from onCreate when only an id was given.
   */
  private final class CampaignResponseCallback implements ResultCallback<Object> {
    @Override public final void onSuccess(final Object payload, boolean fromCache) {
      CampaignResponse promo = (CampaignResponse) payload;
      // A null payload is ignored and leaves the fields unset.
      if (promo != null) {
        campaignResponse = promo;
        promotionData = promo.data;
        populateHeader();
        searchHotels();
      }
    }

    @Override public final void onError(final Throwable throwable) {
      resultsListView.setLoading(false);
      // Ends the loading state and hands off to ErrorDialogs with the expired-promotion title and
      // message.
      ErrorDialogs.showErrorDialogAndFinish(CampaignPromotionActivity.this, true, R.string.voucher_promotion_tandcs_expired_dialog_title, R.string.voucher_promotion_tandcs_expired_dialog_message);
    }
  }

  private final class SearchResultsCallback implements ResultCallback<Object> {
    @Override public final void onSuccess(final Object payload, boolean fromCache) {
      SearchResult result = (SearchResult) payload;
      if (result.hotels.size() > 0) {
        // Move the hero hotel to the top of the list
        Integer heroId = promotionData.heroHotelId;
        if (heroId != null) {
          for (SearchResult.HotelResult hotel : result.hotels) {
            if (heroId.equals(hotel.hotelId)) {
              int index = result.hotels.indexOf(hotel);
              if (index != 0) {
                result.hotels.remove(index);
                result.hotels.add(0, hotel);
              }
              // The loop ends right after the list changes, so the for-each iterator is never
              // advanced over the modified list.
              break;
            }
          }
        }
      } else {
        // An empty list still falls through to the display steps below, so the header shows a
        // count of zero.
        utils.post(new NoResultsEvent());
      }
      Set<Integer> favouriteIds = favourites.getFavouriteIds();
      resultsListView.addResults(searchQuery, result, favouriteIds);
      resultsListView.setLoading(false);
      bannerView.setVisibility(View.VISIBLE);
      headerView.setHotelCount(result.hotels.size());
      headerView.setVisibility(View.VISIBLE);
    }

    @Override public final void onError(final Throwable throwable) {
      // A 401 from the API additionally posts a log-out event. Every error then hides the banner
      // and header and shows a generic error in the list.
      if (throwable instanceof ApiErrorException && ((ApiErrorException) throwable).getStatusCode() == 401) {
        utils.post(new LogOutEvent(null));
      }
      resultsListView.setLoading(false);
      resultsListView.showNoResults(R.string.generic_error_title, R.string.generic_error);
      bannerView.setVisibility(View.GONE);
      headerView.setVisibility(View.GONE);
    }
  }

  /**
   * Its isLoading state, checked once in onCreate, decides whether the search criteria icon is
   * shown.
   */
  Loadable promotionService;
  /**
   * Supplies the favourite hotel ids passed to the list with each result set.
   */
  FavouritesManager favourites;
  HotelResultMapper searchService;
}
