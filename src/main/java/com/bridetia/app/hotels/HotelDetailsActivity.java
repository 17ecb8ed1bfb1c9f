/*
 * Shows one hotel's details screen. onCreate reads the hotel id, an optional name, price and
 * offer, and search overrides from the launching intent, seeds the shared criteria model, builds
 * the views and enqueues a hotel details request; bindHotel then fills the gallery, facilities,
 * check-in times, description, reviews, rating, address and map from the response. The static
 * create methods write the extra keys that onCreate reads back, so the two sides must stay in
 * step. Two inner listeners react to the criteria model: one refreshes the action bar, and the
 * other restarts a room-rates request once a hotel is bound and redraws the sticky bar. Favourites
 * are toggled from the options menu, with isFavourite driving its icon and title, and pending
 * requests are marked cancelled on back.
 */
package com.bridetia.app.hotels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.accounts.LoginPointOrigin;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.favourites.FavouritesManager;
import com.bridetia.app.navigation.LoginOrRegisterActivity;
import com.bridetia.app.payload.HotelPriceEvent;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.app.reviews.RatingEmoticons;
import com.bridetia.app.search.criteria.SearchCriteriaContract;
import com.bridetia.app.search.criteria.SearchCriteriaEditorView;
import com.bridetia.app.search.criteria.SearchCriteriaModel;
import com.bridetia.app.widgets.EllipsisTypefaceTextView;
import com.bridetia.app.widgets.ObservableScrollView;
import com.bridetia.app.widgets.PriceLabelView;
import com.bridetia.app.widgets.RatingView;
import com.bridetia.app.widgets.actionbar.ActionBarSearchCriteriaView;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.favourites.AddFavouriteRequest;
import com.bridetia.data.favourites.RemoveFavouriteRequest;
import com.bridetia.data.hotels.HotelDetailsRequest;
import com.bridetia.data.hotels.HotelResponse;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.promotions.Loadable;
import com.bridetia.data.rooms.RoomRatesRequest;
import com.bridetia.data.rooms.RoomsModule;
import com.bridetia.data.search.SearchCriteriaStore;
import com.bridetia.data.search.SearchResult;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.domain.booking2.Basket;
import com.bridetia.domain.offer.Offer;
import com.bridetia.domain.pricing.PriceBreakdown;
import com.bridetia.domain.search.SearchCriteria;
import com.bridetia.external.analytics.EventParamsBuilder;
import com.bridetia.util.BundleUtils;
import com.bridetia.util.DateFormatter;
import com.bridetia.util.FeatureParser;
import com.bridetia.util.StringJoiner;
import com.bridetia.util.ViewUtils;
import com.bridetia.util.Visibility;
import com.bridetia.util.bitmap.ImageLoader;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.joda.time.LocalDate;

import timber.log.Timber;

public class HotelDetailsActivity extends NetworkActivity {
    @Inject
    SearchCriteriaModel searchCriteriaManager;
    @Inject
    SearchCriteriaContract.Presenter criteriaController;
    @Inject
    FavouritesManager favouritesManager;
    @Inject
    AppSettings settingsStore;
    @Inject
    Loadable promotionsRepository;
    @Inject
    RoomsModule ratesRepository;
    
    /**
     * Package-private so callbacks in this package can reach it; it receives the Basket from each
     * RoomRatesRequest that the criteria listener enqueues.
     */
    final ResultCallback<Basket> roomsListener = new HotelSearchCallback(this);
    private final ResultCallback<HotelResponse> hotelListener = new HotelResponseCallback(this);
    /**
     * Passed into the manager's add callback in addFavourite, so the result of an add request can
     * report back to this screen.
     */
    private FavouritesManager.ChangeCallback favouriteListener = new FavouriteCallback(this);
    
    private ServerApiTask<HotelResponse> hotelRequest;
    /**
     * Non-null only while a rate refresh is in flight; updateStickyBar treats a non-null value as
     * "updating rates" and swaps the price labels for a progress bar.
     */
    RoomRatesRequest roomsRequest;
    
    /**
     * Stays null until bindHotel runs; the criteria listener and postChooseRoomEvent read it, so
     * neither can use hotel data before the details response has been bound.
     */
    HotelResponse hotel;
    final private CriteriaChangeListener criteriaChangeListener = new CriteriaChangeListener();
    final private CriteriaUpdateListener criteriaUpdateListener = new CriteriaUpdateListener();
    /**
     * Both rects are reused by updateGalleryAutoPaging so that no new objects are allocated on
     * each call.
     */
    private final Rect visibleRect = new Rect();
    private final Rect hitRect = new Rect();
    /**
     * Set to the wall-clock time whenever the favourite loading animation starts.
     */
    private long loadStartTime = 0;
    
    int hotelId;
    String hotelName;
    boolean isFullHotel;
    boolean isFavourite;
    boolean isCampaignPromotion;
    String promoId;
    /**
     * Label of the control that opened the criteria editor; while it is null, neither the
     * cancelled nor the successful criteria update is tracked.
     */
    String criteriaButton;
    @Nullable
    PriceWithOffer priceInfo;

    View normalStickyBar;
    View fullHotelStickyBar;
    ActionBarSearchCriteriaView actionBarCriteriaView;
    PriceInfoHeaderView priceInfoHeader;
    View priceInfoDivider;
    ObservableScrollView scrollView;
    HotelDetailsGallery gallery;
    TextView offerText;
    ViewGroup offerLayout;
    private ViewGroup searchCriteriaContainer;
    private SearchCriteriaEditorView searchCriteriaEditor;

    private View placeholderFirst;
    private View placeholderSecond;
    private ImageView loadingImage;
    private View loadingView;
    private ViewGroup normalStickyLabels;
    private ViewGroup fullHotelStickyLabels;
    private ViewGroup stickyBarProgressContainer;
    private View stickyBarProgressSpace;
    
    
    /**
     * Pairs a required price breakdown with the offer that may come with it, so the price and
     * offer taken from a search result travel together into showPrices.
     */
    final static class PriceWithOffer {
        @NonNull
        final PriceBreakdown priceBreakdown;
        @Nullable
        final Offer offer;
        
        PriceWithOffer(@NonNull PriceBreakdown priceBreakdown, @Nullable Offer offer) {
            this.priceBreakdown = priceBreakdown;
            this.offer = offer;
        }
    }

    /**
     * Builds an intent from an id alone, with an optional arrival date and night count that
     * onCreate applies over the stored search criteria.
     */
    public static Intent createIntent(@NonNull Context context, int hotelId,
                                      @Nullable LocalDate arrivalDate, @Nullable Integer nights) {
        Intent intent = new Intent(context, HotelDetailsActivity.class);
        intent.putExtra("extra_hotel_id", hotelId);
        intent.putExtra("extra_search_date", arrivalDate);
        intent.putExtra("extra_search_nights", nights);

        return intent;
    }

    public static Intent createIntentWithName(Context context, int hotelId, String hotelName) {
        Intent intent = new Intent(context, HotelDetailsActivity.class);
        intent.putExtra("extra_hotel_id", hotelId);
        intent.putExtra("extra_hotel_name", hotelName);

        return intent;
    }

    /**
     * Layers promotion data over a search-result intent: onCreate lets promotion_criteria replace
     * the stored criteria entirely, and the campaign flag switches the header background and the
     * full-hotel title.
     */
    public static Intent createPromotionIntent(Context context, @NonNull SearchResult.HotelResult hotel,
                                               SearchCriteria criteria, String promoId) {
        Intent intent = createSearchIntent(context, hotel);
        intent.putExtra("promotion_criteria", criteria);
        intent.putExtra("promo_id", promoId);
        intent.putExtra("is_campaign_promotion", true);
        return intent;
    }

    public static Intent createSearchIntent(Context context, @NonNull SearchResult.HotelResult hotel) {
        Intent intent = createIntentWithName(context, hotel.hotelId, hotel.name);
        // The hotel counts as full exactly when the search result has no price breakdown; for
        // example, a result with priceBreakdown null gives extra_hotel_full true and leaves
        // priceInfo unset in onCreate.
        intent.putExtra("extra_hotel_full", hotel.priceBreakdown == null);
        intent.putExtra("extra_hotel_price_breakdown", hotel.priceBreakdown);
        intent.putExtra("extra_hotel_offer", hotel.offer);
        return intent;
    }
    
    @Override
    protected final void injectMembers(ActivityInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        
        // The id is read only when present; otherwise hotelId keeps its field default of 0.
        if (intent.hasExtra("extra_hotel_id")) {
            hotelId = intent.getIntExtra("extra_hotel_id", -1);
        }
        
        hotelName = intent.getStringExtra("extra_hotel_name");
        isFullHotel = intent.getBooleanExtra("extra_hotel_full", false);
        PriceBreakdown priceBreakdown = (PriceBreakdown) intent.getSerializableExtra(
                "extra_hotel_price_breakdown");
        // The offer is wrapped only when a breakdown exists, so an offer extra without a breakdown
        // is ignored.
        if (priceBreakdown != null) {
            priceInfo = new PriceWithOffer(priceBreakdown,
                    (Offer) intent.getSerializableExtra("extra_hotel_offer"));
        }
        // Starts from the saved criteria; the nights and date extras below are applied on top of
        // them.
        SearchCriteria criteria = SearchCriteriaStore.getInstance(context).loadCriteria();

        if (intent.hasExtra("extra_search_nights")) {
            criteria.mNights = intent.getIntExtra("extra_search_nights", 1);
        }
        
        if (intent.hasExtra("extra_search_date")) {
            criteria.setDate(
                    (LocalDate) intent.getSerializableExtra("extra_search_date"));
        }
        
        // Promotion criteria replace the whole object, so any nights or date overrides applied
        // above are lost for promotion launches.
        if (intent.hasExtra("promotion_criteria")) {
            criteria = (SearchCriteria) getIntent().getSerializableExtra(
                    "promotion_criteria");
        }
        isCampaignPromotion = intent.getBooleanExtra("is_campaign_promotion",
                false);
        promoId = intent.getStringExtra("promo_id");

        // Must follow the reads of priceInfo and isFullHotel, since hasPriceInfo depends on them;
        // invalid criteria are kept only when a price or a full-hotel state arrived with the
        // intent.
        if (!hasPriceInfo() && !criteria.isValid()) {
            // Reset to sensible defaults.
            criteria.resetToDefaults();
        }

        // The criteria reach the model before the id check, so even a screen that finishes at once
        // still leaves them set.
        searchCriteriaManager.setCriteria(criteria);

        // A negative id ends the screen before any views are bound or listeners added; the gallery
        // then stays null, which is why onPause, onResume and onDestroy check it.
        if (hotelId < 0) {
            Timber.d("Activity called with incorrect Extras: %s",
                    BundleUtils.bundleToString(getIntent().getExtras()));
            this.finish();
            return;
        }
        
        searchCriteriaManager.addObserver(criteriaChangeListener);
        searchCriteriaManager.addCriteriaListener(criteriaUpdateListener);
    
        // Action bar.
        actionBarCriteriaView = (ActionBarSearchCriteriaView) LayoutInflater.from(this).inflate(
                R.layout.action_bar_search_criteria, null);
        // Read back from the model rather than from the local variable, so the action bar shows
        // whatever the model holds after setCriteria.
        SearchCriteria currentCriteria = searchCriteriaManager.criteria;
    
        actionBarCriteriaView.setCriteriaIconDate(currentCriteria.getDate());
        actionBarCriteriaView.setCriteriaIconDimensions(currentCriteria.mAdults,
                currentCriteria.mChildren);
        
        setCustomActionBarView(actionBarCriteriaView);
        setContentView(R.layout.hotel_details);
        
        actionBarCriteriaView.setCriteriaIconOnClickListener(new CriteriaClickListener(this));
        // Runs after actionBarCriteriaView is inflated, because updateSearchTitle sets the
        // visibility of its criteria icon.
        updateSearchTitle();
    
        priceInfoHeader = (PriceInfoHeaderView)findViewById(R.id.hotel_details_price_info_header);
        priceInfoDivider = findViewById(R.id.hotel_details_price_info_divider);
        
        if (isCampaignPromotion) {
            priceInfoHeader.setPromotionBackground();
        }

        searchCriteriaContainer = (ViewGroup)findViewById(R.id.hotel_details_viewgroup_searchcriteriaview);

        searchCriteriaContainer.setOnClickListener(new CollapseClickListener(this));

        searchCriteriaEditor = (SearchCriteriaEditorView)findViewById(R.id.hotel_details_searchcriteriaview);
        searchCriteriaEditor.setConfirmText(R.string.general_update);
        searchCriteriaEditor.setNavigationListener(new StayDatesListener(this));
        scrollView = (ObservableScrollView)findViewById(R.id.hotel_details_scrollview);
        gallery = (HotelDetailsGallery)findViewById(R.id.hotel_details_gallery);
        normalStickyBar = findViewById(R.id.hotel_details_layout_normal_sticky_bar);
        fullHotelStickyBar = findViewById(R.id.hotel_details_layout_full_hotel_sticky_bar);

        ((TextView)findViewById(R.id.hotel_details_textview_full_hotel_title)).setText(
                isCampaignPromotion ? R.string.sticky_bar_full_hotel_title_promotion :
                        R.string.sticky_bar_full_hotel_title_normal);
        
        stickyBarProgressContainer = (ViewGroup)findViewById(
                R.id.hotel_details_viewgroup_sticky_bar_progressbar);
        stickyBarProgressSpace = findViewById(
                R.id.hotel_details_view_sticky_bar_progressbar_space);
        fullHotelStickyLabels = (ViewGroup)findViewById(
                R.id.hotel_details_viewgroup_full_hotel_sticky_bar_labels);
        normalStickyLabels = (ViewGroup)findViewById(
                R.id.hotel_details_viewgroup_normal_sticky_bar_labels);
        
        findViewById(R.id.hotel_details_button_update_criteria).setOnClickListener(
                new BottomClickListener(this));
        findViewById(R.id.hotel_details_button_choose_room).setOnClickListener(
                new RoomsClickListener(this));
        offerLayout = (ViewGroup)findViewById(R.id.hotel_details_layout_offer);
        offerText = (TextView)findViewById(R.id.hotel_details_textview_offer);
        placeholderFirst = findViewById(R.id.hotel_details_view_placeholder_first);
        placeholderSecond = findViewById(R.id.hotel_details_view_placeholder_second);
        loadingView = findViewById(R.id.hotel_details_viewgroup_loading);
        loadingImage = (ImageView)findViewById(R.id.hotel_details_imageview_loading);
        // Sets isFavourite from the manager's id set and invalidates the menu, so the first menu
        // render already shows the correct heart icon.
        updateFavouriteStatus();
        
        showLoadingAnimation(false);
        // The progress indicator stays up until bindHotel finishes and calls showProgress(false).
        showProgress(true);
        hotelRequest = new HotelDetailsRequest(dataService, this, hotelId);
        networkClient.enqueue(hotelRequest, hotelListener);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        
        utils.post(new ScreenStartEvent("hotel_details"));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with criteriaController.onStart in onResume, so the presenter is active only while
        // the screen is in the foreground.
        criteriaController.onStop();

        if (gallery != null) {
            gallery.setAutoPaging(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        criteriaController.onStart();

        if (gallery != null) {
            // Auto-paging resumes only if the gallery is still within the scroll view's visible
            // area.
            updateGalleryAutoPaging();
        }
    }

    @Override
    public void onDestroy() {
        criteriaController.onDestroy();

        searchCriteriaManager.removeObserver(criteriaChangeListener);
        searchCriteriaManager.removeCriteriaListener(criteriaUpdateListener);

        if (gallery != null) {
            HotelDetailsGallery detailsGallery = gallery;
            // Each cached gallery bitmap is recycled and then the map is cleared, so no later
            // lookup can return a recycled bitmap; this runs before super.onDestroy.
            for (Map.Entry<String, Bitmap> entry : detailsGallery.bitmapCache.entrySet()) {
                entry.getValue().recycle();
            }
            detailsGallery.bitmapCache.clear();
        }

        super.onDestroy();
    }

    /**
     * Full-hotel mode hides the price header and the normal sticky bar, shows the full-hotel bar,
     * and always hides the offer, since a full hotel has no price to attach it to.
     */
    void showFullHotel(HotelResponse response) {
        fullHotelStickyBar.setVisibility(View.VISIBLE);
        normalStickyBar.setVisibility(View.GONE);
        priceInfoHeader.setVisibility(View.GONE);
        priceInfoDivider.setVisibility(View.GONE);
        bindImportantInformation(response);
        hideOffer();
    }

    /**
     * The from-price is the breakdown's total in the user's currency, shown in the offer colour
     * when isDiscounted is true and in body-text colour otherwise.
     */
    void showPrices(HotelResponse response, int nights, PriceWithOffer priceWithOffer) {
        PriceLabelView priceLabel = (PriceLabelView) normalStickyBar.findViewById(
                R.id.hotel_details_pricelabelview_prices_from);
        priceLabel.setValue(priceWithOffer.priceBreakdown.priceInUserCurrency.total);
        int colorRes = priceWithOffer.priceBreakdown.isDiscounted() ? R.color.general_offer
                : R.color.card_text_body;
        priceLabel.setTextColor(getResources().getColor(colorRes));
        fullHotelStickyBar.setVisibility(View.GONE);
        normalStickyBar.setVisibility(View.VISIBLE);
        priceInfoHeader.setNights(nights);
        priceInfoHeader.setVisibility(View.VISIBLE);
        priceInfoDivider.setVisibility(View.VISIBLE);
        bindImportantInformation(response);
        // The offer row appears only when the search result carried an offer; its hook text is
        // rendered with a bold typeface.
        if (priceWithOffer.offer != null) {
            offerText.setText(ViewUtils.applyBoldTypeface(context, priceWithOffer.offer.getHook()));
            offerLayout.setVisibility(View.VISIBLE);
        } else {
            hideOffer();
        }
    }

    void bindHotel(HotelResponse response) {
        hotel = response;
        // A name passed in the intent wins; the response name is used only when none was given,
        // and the title is refreshed from its loading state.
        if (hotelName == null) {
            hotelName = response.name;
            updateSearchTitle();
        }

        // Split the facilities into those shown with an icon and those shown as text.
        HotelFacilitiesView facilitiesView = (HotelFacilitiesView) findViewById(
                R.id.hotel_details_facilitiesview);
        List<Integer> facilityIds = response.getFacilityIds();
        facilitiesView.primaryFeatures.clear();
        facilitiesView.overflowFeatures.clear();
        // A facility id with an icon in featureMap goes to the primary list and one without an
        // icon to the overflow list; an id missing from featureMap is logged and skipped, so the
        // section is hidden only when neither list gets an entry.
        for (Integer facilityId : facilityIds) {
            FeatureParser.Feature feature = facilitiesView.featureMap.get(facilityId);
            if (feature != null) {
                if (feature.icon != null) {
                    facilitiesView.primaryFeatures.add(feature);
                    continue;
                }
                facilitiesView.overflowFeatures.add(feature);
                continue;
            }
            Timber.d("Unrecognised hotel facility id: %s", facilityId);
        }
        // The flag and the global layout listener make the facilities view lay out the new lists
        // on its next layout pass.
        facilitiesView.needsRelayout = true;
        facilitiesView.getViewTreeObserver().addOnGlobalLayoutListener(
                new FacilitiesLayoutListener(facilitiesView));
        facilitiesView.requestLayout();
        boolean hasFacilities = !(facilitiesView.primaryFeatures.isEmpty()
                && facilitiesView.overflowFeatures.isEmpty());
        findViewById(R.id.hotel_details_viewgroup_facilities).setVisibility(
                hasFacilities ? View.VISIBLE : View.GONE);

        // A non-empty latest check-in time switches to a range; for example, checkIn "14:00" with
        // latestCheckIn "22:00" shows "14:00-22:00" under the "from" label, while a null or empty
        // latest time shows just "14:00" under the plain check-in label.
        boolean hasLatestCheckIn = response.checkInOut.latestCheckIn != null
                && !response.checkInOut.latestCheckIn.equals("");
        String checkInLabel = hasLatestCheckIn
                ? getString(R.string.hotel_details_check_in_time) + " "
                + getString(R.string.hotel_details_check_in_time_from)
                : getString(R.string.hotel_details_check_in);
        String checkInTime = hasLatestCheckIn
                ? response.checkInOut.checkIn + "-" + response.checkInOut.latestCheckIn
                : response.checkInOut.checkIn;
        ((TextView) findViewById(R.id.hotel_details_textview_check_in_desc)).setText(checkInLabel);
        ((TextView) findViewById(R.id.hotel_details_textview_check_in)).setText(checkInTime);
        ((TextView) findViewById(R.id.hotel_details_textview_check_out))
                .setText(response.checkInOut.checkOut);

        List<HotelResponse.ImageUrl> galleryImages = response.images.gallery;
        // Auto-paging and the scroll listener are set up only when there is at least one gallery
        // image.
        if (galleryImages != null && galleryImages.size() > 0) {
            gallery.setImageUrls(galleryImages);
            gallery.setAutoPaging(true);
            scrollView.setOnScrollListener(new HotelScrollListener(this));
        }

        String description = response.description;
        EllipsisTypefaceTextView descriptionView = (EllipsisTypefaceTextView) findViewById(
                R.id.hotel_details_textview_description);
        descriptionView.setText(description);
        int previewLines = context.getResources().getInteger(R.integer.card_preview_text_line_count);
        View descriptionGroup = findViewById(R.id.hotel_details_viewgroup_description);
        // The text is fitted to the group's inner width (its width minus left and right padding)
        // over the preview line count, and the show-more toggle appears only when ellipsize
        // reports that text was cut.
        boolean isEllipsized = descriptionView.ellipsize(description, descriptionGroup.getWidth()
                - descriptionGroup.getPaddingLeft() - descriptionGroup.getPaddingRight(), previewLines);
        findViewById(R.id.hotel_details_viewgroup_description_toggle).setVisibility(
                isEllipsized ? View.VISIBLE : View.GONE);
        TextView showMoreView = (TextView) findViewById(R.id.hotel_details_textview_description_show_more);
        showMoreView.setOnClickListener(
                new ToggleDescriptionListener(this, descriptionView, previewLines, showMoreView));

        HotelResponse.Review review = response.review;
        // A spotlight review decides between the reviews card and the no-reviews placeholder; the
        // card and the view-all link share a single click listener that carries the response.
        if (review.spotlight != null) {
            findViewById(R.id.hotel_details_viewgroup_reviews).setVisibility(View.VISIBLE);
            ViewUtils.tileHorizontally((ImageView) findViewById(R.id.hotel_details_imageview_reviews_divider));
            View viewAllReviews = findViewById(R.id.hotel_details_textview_view_all_reviews);
            viewAllReviews.setVisibility(View.VISIBLE);
            ReviewClickListener reviewsListener = new ReviewClickListener(this, response);
            viewAllReviews.setOnClickListener(reviewsListener);
            findViewById(R.id.hotel_details_viewgroup_reviews_card).setOnClickListener(reviewsListener);
            ((TextView) findViewById(R.id.hotel_details_textview_review))
                    .setText(review.spotlight.text);
            TextView reviewDateView = (TextView) findViewById(R.id.hotel_details_textview_review_date);
            String reviewDate = DateFormatter.formatMonthYear(review.spotlight.getDate());
            // When the spotlight date cannot be formatted, the date line is hidden instead of
            // showing an empty label.
            if (reviewDate != null) {
                reviewDateView.setText(getString(R.string.hotel_details_most_recent_review_date, reviewDate));
            } else {
                reviewDateView.setVisibility(View.GONE);
            }
            int ratingIcon;
            // Levels 1, 2 and 3 from the overall score and review count map to sad, happy and
            // excellent icons; any other level shows the sleepy icon.
            switch (RatingEmoticons.ratingLevel(review.overall, review.count)) {
                case 1:
                    ratingIcon = R.drawable.emoticon_sad;
                    break;
                case 2:
                    ratingIcon = R.drawable.emoticon_happy;
                    break;
                case 3:
                    ratingIcon = R.drawable.emoticon_excellent;
                    break;
                default:
                    ratingIcon = R.drawable.emoticon_sleepy;
                    break;
            }
            ((ImageView) findViewById(R.id.hotel_details_imageview_rating_icon))
                    .setImageResource(ratingIcon);
            ((TextView) findViewById(R.id.hotel_details_textview_rating_score))
                    .setText((int) review.overall + "%");
        } else {
            findViewById(R.id.hotel_details_viewgroup_no_reviews).setVisibility(View.VISIBLE);
            ViewUtils.tileHorizontally((ImageView) findViewById(R.id.hotel_details_imageview_no_reviews_divider));
        }

        ((RatingView) findViewById(R.id.hotel_details_ratingview)).setValue(response.starRating.number);

        HotelResponse.Location location = response.location;
        String name = response.name;
        ((TextView) findViewById(R.id.hotel_details_textview_address))
                .setText(StringJoiner.join(", ", location.address, location.city, location.postcode));
        ImageView mapView = (ImageView) findViewById(R.id.hotel_details_imageview_map);
        // The map image is requested at half the view's current pixel width and height.
        int mapWidth = mapView.getWidth() / 2;
        int mapHeight = mapView.getHeight() / 2;
        String mapUrl = getString(R.string.google_static_map_url,
                String.valueOf(location.latitude), String.valueOf(location.longitude), Integer.valueOf(15),
                Integer.valueOf(mapWidth), Integer.valueOf(mapHeight), Integer.valueOf(2));
        ImageLoader imageLoader = ImageLoader.getInstance();
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        MapPinImageCallback mapCallback = new MapPinImageCallback(this, mapView);
        // The load runs on the image loader's executor, and MapPinImageCallback receives the
        // result along with the target map view.
        ImageLoader.LoadTask loadTask = imageLoader.new LoadTask(mapUrl, config, mapCallback);
        imageLoader.executor.execute(loadTask);
        findViewById(R.id.hotel_details_viewgroup_map)
                .setOnClickListener(new MapClickListener(this, name, location));

        // The root becomes visible and the progress indicator is cleared only after every section
        // above has been bound.
        findViewById(R.id.hotel_details_viewgroup_root).setVisibility(View.VISIBLE);
        showProgress(false);
    }

    void trackCriteriaUpdated(boolean isFull) {
        tracker.trackEventWithLabel("hotel_details", "criteria_updated",
                new EventParamsBuilder().put("is_full", String.valueOf(isFull)).build());
    }

    void postChooseRoomEvent() {
        // The price is null when the screen was opened without a price breakdown; the criteria are
        // reloaded from the store instead of being read from the model.
        utils.post(new HotelPriceEvent(hotel,
                priceInfo != null ? priceInfo.priceBreakdown.priceInUserCurrency : null,
                SearchCriteriaStore.getInstance(context).loadCriteria()));
    }

    void clearRoomsRequest() {
        // Dropping the request before updateStickyBar(false) makes that call hide the progress
        // bar, restore the sticky labels and collapse the criteria container.
        roomsRequest = null;
        updateStickyBar(false);
    }

    void hideProgress() {
        showProgress(false);
    }
    
    final void updateSearchTitle() {
        // With no name yet, the title shows the loading string and the criteria icon is made
        // invisible; that keeps its space, unlike GONE.
        if (hotelName != null) {
            String details = DateFormatter.formatStaySummary(context,
                    searchCriteriaManager.criteria.getDate(),
                    searchCriteriaManager.criteria.mNights);
            setTitleAndSubtitle(hotelName, details);

            // For a campaign promotion, the criteria icon is shown only while promotions are
            // loading and removed once they have loaded; for every other launch it is always
            // visible.
            if (promotionsRepository.isLoading() || !isCampaignPromotion) {
                actionBarCriteriaView.setCriteriaIconVisibility(Visibility.VISIBLE);
            } else {
                actionBarCriteriaView.setCriteriaIconVisibility(Visibility.GONE);
            }  
        } else {
            setActionBarTitle(getString(R.string.hotel_details_loading));
            actionBarCriteriaView.setCriteriaIconVisibility(Visibility.INVISIBLE);
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Add the menu items
        getMenuInflater().inflate(R.menu.hotel_details_menu, menu);

        return true;
    }
    
    /**
     * Signed out, the login screen comes first (request 2) and the add follows on its result.
     */
    final void addFavourite() {
        // When signed in, the add request is enqueued and manager.addFavourite is called;
        // updateFavouriteStatus then re-reads the id set after that call, so the menu shows
        // whatever the manager recorded.
        if (AccountPreferences.getInstance(context).isLoggedIn()) {
            FavouritesManager manager = favouritesManager;
            manager.favouritesService.enqueue(
                    new AddFavouriteRequest(manager.requestClient, manager.context,
                            manager.favouritesStore, hotelId),
                    manager.new AddFavouriteCallback(hotelId, favouriteListener));
            manager.addFavourite(hotelId);
            tracker.trackEventWithLabel("favourites", "add_favourite",
                    screenAnalyticsEvent()
                            .build());
            // Passing true hides the placeholders and starts the loading animation from its first
            // frame.
            showLoadingAnimation(true);
            updateFavouriteStatus();
        } else {
            Intent loginIntent = LoginOrRegisterActivity.createIntent(
                    context, LoginPointOrigin.HOTEL_DETAILS_ADD_FAVOURITE);
            startActivityForResult(loginIntent, 2);
        }
    }

    final void removeFavourite() {
        FavouritesManager manager = favouritesManager;
        // Unlike adding, removing has no login check and starts no loading animation; it enqueues
        // the request, calls the manager and refreshes the menu state.
        manager.favouritesService.enqueue(
                new RemoveFavouriteRequest(manager.requestClient, manager.context,
                        manager.favouritesStore, hotelId),
                manager.new RemoveFavouriteCallback(hotelId));
        manager.removeFavourite(hotelId);
        tracker.trackEventWithLabel("favourites", "remove_favourite",
                screenAnalyticsEvent()
                        .build());
        updateFavouriteStatus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.hotel_details_menu_favourite) {
            // The same menu item toggles in both directions based on isFavourite, which
            // updateFavouriteStatus keeps in step with the manager's ids.
            if (isFavourite) {
                removeFavourite();
            } else {
                addFavourite();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem favouriteItem = menu.findItem(R.id.hotel_details_menu_favourite);
        // Re-run after each supportInvalidateOptionsMenu call from updateFavouriteStatus, so the
        // icon and title follow isFavourite.
        favouriteItem.setIcon(isFavourite ? R.drawable.favourite_on : R.drawable.favourite_off);
        favouriteItem.setTitle(isFavourite ? R.string.hotel_details_menu_remove_favourite
                : R.string.hotel_details_menu_add_favourite);
        return super.onPrepareOptionsMenu(menu);
    }

    private void showLoadingAnimation(boolean hideMain) {
        // With false nothing changes; only true swaps the placeholders for the animated loading
        // view.
        if (hideMain) {
            placeholderFirst.setVisibility(View.GONE);
            placeholderSecond.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        
            AnimationDrawable loadingAnimation = (AnimationDrawable)loadingImage.getDrawable();
            loadingAnimation.selectDrawable(0);
            loadingAnimation.start();
            loadStartTime = System.currentTimeMillis();
        }
    }
    
    final boolean hasPriceInfo() {
        // True when the intent brought a price breakdown or marked the hotel as full, meaning
        // there is something to show without waiting for rates.
        return priceInfo != null || isFullHotel;
    }

    final void trackCriteriaCancelled() {
        if (criteriaButton != null) {
            tracker.trackEventWithLabel("search", "update_criteria", screenAnalyticsEvent()
                    .put("button", criteriaButton)
                    .put("result", "cancelled")
                    .build());
        }
    }
    
    @Override
    public void onBackPressed() {
        // While the editor is visible, back closes it and reports a cancelled update instead of
        // leaving the screen.
        boolean isUpdatingCriteria = searchCriteriaEditor.getVisibility() == View.VISIBLE;

        if (isUpdatingCriteria) {
            // The model is asked to notify its listeners only if the criteria actually changed,
            // and then the editor is collapsed.
            searchCriteriaManager.notifyIfChanged();
            updateStickyBar(false);
            trackCriteriaCancelled();
        } else {
            releaseRequests();
            
            super.onBackPressed();
        }
    }
    
    private void releaseRequests() {
        // A request that is not yet cancelled is flagged and its reference dropped; one already
        // flagged keeps its reference.
        if (roomsRequest != null && !roomsRequest.cancelled) {
            roomsRequest.cancelled = true;
            roomsRequest = null;
        }
        
        if (hotelRequest != null && !hotelRequest.cancelled) {
            hotelRequest.cancelled = true;
            hotelRequest = null;
        }
    }
    
    private void updateFavouriteStatus() {
        isFavourite = favouritesManager.getFavouriteIds().contains(hotelId);
        supportInvalidateOptionsMenu();
    }
    
    private static EventParamsBuilder screenAnalyticsEvent() {
        return new EventParamsBuilder()
                .put("screen", "hotel_details");
    }

    /**
     * The price-type sentence is passed in only when the resource flag enables it; otherwise null
     * is passed to getImportantInformationText.
     */
    private void bindImportantInformation(@NonNull HotelResponse hotel) {
        String priceTypeText = context.getResources().getBoolean(
                R.bool.feature_should_append_price_type_to_hotel_details_important_information)
                ? getString(R.string.hotel_details_important_information_price_type_total) : null;

        TextView importantInfoTextView = (TextView)findViewById(R.id.hotel_details_textview_information);
        importantInfoTextView.setText(hotel.getImportantInformationText(priceTypeText));

        // The child-age line is shown only for a positive maximum age; it is never hidden again
        // here.
        if (hotel.maxChildAge > 0) {
            TextView maxChildAgeTextView = (TextView)findViewById(R.id.hotel_details_textview_max_child_age);
            maxChildAgeTextView.setText(getString(R.string.hotel_details_child_age,
                    Integer.valueOf(hotel.maxChildAge)));
            maxChildAgeTextView.setVisibility(View.VISIBLE);
        }
    }
    
    final void hideOffer() {
        offerLayout.setVisibility(View.GONE);
    }
    
    final void updateStickyBar(boolean showDetails) {
        // showDetails opens the criteria editor; a pending rate request alone also keeps the
        // container visible.
        actionBarCriteriaView.setCriteriaIconSelected(showDetails);
        
        updateSearchTitle();
        
        searchCriteriaEditor.setVisibility(showDetails ? View.VISIBLE : View.GONE);
        
        // Worked case: showDetails false with roomsRequest set gives editor GONE, container
        // VISIBLE, auto-paging off, labels INVISIBLE, progress VISIBLE, and the progress spacer
        // VISIBLE only if hasPriceInfo; with both false, everything returns to the resting state.
        boolean updatingRates = (roomsRequest != null);
        boolean showControls = showDetails || updatingRates;
        
        searchCriteriaContainer.setVisibility(showControls ? View.VISIBLE : View.GONE);

        // The gallery pages automatically only while neither the editor nor a rate refresh is on
        // show.
        gallery.setAutoPaging(!showControls);
        
        fullHotelStickyLabels.setVisibility(updatingRates ? View.INVISIBLE : View.VISIBLE);
        normalStickyLabels.setVisibility(updatingRates ? View.INVISIBLE : View.VISIBLE);
        stickyBarProgressContainer.setVisibility(updatingRates ? View.VISIBLE : View.GONE);
        stickyBarProgressSpace.setVisibility(hasPriceInfo() || !updatingRates 
                ? View.VISIBLE : View.GONE);
    }

    final void updateGalleryAutoPaging() {
        scrollView.getDrawingRect(visibleRect);
        gallery.getHitRect(hitRect);
        // intersect overwrites visibleRect with the overlap and returns true only when the scroll
        // view's drawing rect and the gallery's hit rect overlap.
        gallery.setAutoPaging(visibleRect.intersect(hitRect));
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A request 1 result carries the chosen arrival date and night count, with nights
        // defaulting to -1 when missing; it is applied only on RESULT_OK.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                LocalDate arrivalDate = (LocalDate) data.getSerializableExtra(
                        "extra_arrival_date");
                int numberOfNights = data.getIntExtra("extra_nights", -1);
                criteriaController.onStayDatesSelected(arrivalDate, numberOfNights);
            }
        } else if (requestCode == 2) {
            // The result code is not checked; the favourite is added only if the login screen left
            // the user signed in.
            if (AccountPreferences.getInstance(context).isLoggedIn()) {
                addFavourite();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    private final class CriteriaChangeListener implements SearchCriteriaModel.CriteriaObserver {
        @Override
        public final void onStayDatesChanged(@NonNull LocalDate date, int nights) {
            // Date and occupant changes only refresh the action bar and title; rate reloads are
            // handled by CriteriaUpdateListener.
            actionBarCriteriaView.setCriteriaIconDate(date);
            updateSearchTitle();
        }
    
        @Override
        public final void onOccupantsChanged(int adults, int children) {
            actionBarCriteriaView.setCriteriaIconDimensions(adults, children);
            updateSearchTitle();
        }
    }
    
    private final class CriteriaUpdateListener implements SearchCriteriaModel.CriteriaListener {
        @Override
        public final void onCriteriaChanged(@NonNull SearchCriteria criteria,
                                            boolean hasAvailabilityChanged) {
            // Rates are refetched only when availability changed and the hotel has been bound;
            // releaseRequests first cancels any earlier rates request, and the hotel request too
            // if it is still pending.
            if (hasAvailabilityChanged && hotel != null) {
                releaseRequests();
            
                // Uses hotel.id, so it only runs once bindHotel has set hotel.
                roomsRequest = new RoomRatesRequest(dataService, context, ratesRepository,
                        hotel.id, searchCriteriaManager.criteria,
                        settingsStore.getCurrencyCode(), false);
                // Once enqueued, the non-null roomsRequest makes the updateStickyBar call below
                // show the progress state until clearRoomsRequest runs.
                networkClient.enqueue(roomsRequest, roomsListener);
            }
        
            updateStickyBar(false);

            // A successful update is tracked only when a criteria button label was recorded,
            // matching the cancelled case in trackCriteriaCancelled.
            if (criteriaButton != null) {
                tracker.trackEventWithLabel("search", "update_criteria", screenAnalyticsEvent()
                        .put("button", criteriaButton)
                        .put("result", "success")
                        .build());
            }
        }
    }
}
