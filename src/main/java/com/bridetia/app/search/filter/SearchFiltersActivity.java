/*
 * Screen that edits a SearchFilters received in the intent, through star toggles, minimum and
 * maximum price pickers and two feature grids. The Apply button returns that object. Star toggles
 * and the price setters write straight into the filters field, so the result is whatever that
 * object holds at apply time. The clear menu item swaps in a fresh SearchFilters keeping only the
 * price span, then redraws every control from it.
 */
package com.bridetia.app.search.filter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.currency.CurrencyFormatter;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.domain.search.SearchFilters;
import com.bridetia.util.BundleUtils;
import com.bridetia.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Edits the SearchFilters passed in the intent and returns it under the same extra key. Prices are
 * kept in minPrice and maxPrice, where -1 means no bound. The offered price span is kept in
 * priceRangeMin and priceRangeMax.
 */
public class SearchFiltersActivity extends NetworkActivity {

    /**
     * The same key carries the filters in and, through the Apply handler, back out, so callers
     * read the result under it too.
     */
    private static final String EXTRA_FILTERS = "extra_filters";
    /**
     * Replaced on clear, so handlers must read this field when they run rather than keep the old
     * object.
     */
    SearchFilters filters;
    private ViewGroup starsContainer;
    private TextView minPriceText;
    private TextView maxPriceText;
    FeatureFilterView facilitiesFilter;
    /**
     * Stays null when the resource flag hides the accommodation-type filter; setAccommodationIds
     * checks for that.
     */
    FeatureFilterView accommodationTypeFilter;
    /**
     * One view per star rating in index order; setStarStates indexes this list with the
     * starRatings positions.
     */
    private final List<View> starViews = new ArrayList<>();

    /**
     * The filters travel as a Serializable extra, matching getSerializableExtra in onCreate.
     */
    public static Intent createIntent(final Context context, final SearchFilters filters) {
        final Intent intent = new Intent(context, SearchFiltersActivity.class);
        intent.putExtra(EXTRA_FILTERS, filters);
        return intent;
    }

    @Override
    protected final void injectMembers(ActivityInjector injector) {injector.inject(this);}

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.filters = (SearchFilters) getIntent().getSerializableExtra(EXTRA_FILTERS);

        // Without filters the activity logs the extras and finishes before setting a layout, so no
        // view field is initialised.
        if (!(filters != null)) {
            // Fail fast!
            timber.log.Timber.w("Activity called with incorrect Extras: %s", BundleUtils.bundleToString(getIntent().getExtras()));
            finish();
        } else {
            setActionBarTitle(getString(R.string.search_filters_title));

            setContentView(R.layout.search_filters);

            // Sends back the current filters object, including any clear and edits, with
            // RESULT_OK.
            findViewById(R.id.search_filters_button_apply).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    final Intent data = new Intent();
                    data.putExtra(EXTRA_FILTERS, filters);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });

            // Only sizes the star row and sets the first states; clicks go through the filters
            // field instead.
            final boolean[] flags = filters.starRatings;
            starsContainer = (ViewGroup) findViewById(R.id.search_filters_viewgroup_stars);

            final LayoutInflater layoutInflater = LayoutInflater.from(context);
            for (int i = 0, len = flags.length; i < len; i++) {
                final View view = layoutInflater.inflate(R.layout.search_filter_star, starsContainer, false);
                starViews.add(view);
                // The tag holds the star's index, so the shared handler shape can find its rating.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        final int index = (Integer) v.getTag();
                        // Reads filters.starRatings at click time, not the captured array, so toggles
                        // after a clear act on the new filters.
                        filters.starRatings[index] = !filters.starRatings[index];
                        v.setSelected(filters.starRatings[index]);
                    }
                });
                final TextView labelView = (TextView) view.findViewById(R.id.search_filter_star_textview);
                // Labels are 1-based, so index 0 shows 1.
                labelView.setText(String.valueOf(i + 1));
                starsContainer.addView(view);
                // A weighted spacer goes between stars but not after the last, which spreads them
                // evenly; five stars get four spacers.
                if (i < len - 1) {
                    final View spacerView = new View(context);
                    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                            0);
                    layoutParams.weight = 1f;
                    spacerView.setLayoutParams(layoutParams);
                    starsContainer.addView(spacerView);
                }
            }
            setStarStates(flags);

            int value = filters.minPrice;
            int maxId = filters.maxPrice;

            findViewById(R.id.search_filters_viewgroup_price_min)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // Without a chosen maximum (-1) the overall upper bound applies
                            final int queryMaximum = Math.min(filters.maxPrice != -1 ? filters.maxPrice : filters.priceRangeMax, filters.priceRangeMax);
                            // Options run from priceRangeMin up to that ceiling. With a span of
                            // 0–1000 and a maximum of 300, the list is 0, 25 … 200, 250, 300.
                            final List<Integer> list = PriceRanges.buildPriceOptions(filters.priceRangeMin, queryMaximum);
                            String hashtag = getString(R.string.search_filters_price_from_title);
                            AlertDialog.Builder builder = new AlertDialog.Builder(SearchFiltersActivity.this);
                            builder.setTitle(hashtag);
                            String[] items = new String[list.size()];
                            for (int i = 0; i < list.size(); i++) {
                                items[i] = formatPrice(list.get(i));
                            }
                            // The clicked position indexes the same list, so the chosen label maps
                            // back to its amount.
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int id) {
                                    setMinPrice(list.get(id));
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    });
            minPriceText = (TextView) findViewById(R.id.search_filters_textview_price_min);
            // Must follow the lookup of minPriceText, which setMinPrice writes to.
            setMinPrice(value);

            // findMaxPriceCeiling, showPriceOptionsDialog and setMaxPrice are not private, so
            // MaxPriceClickListener, which gets this activity, can reach them.
            findViewById(R.id.search_filters_viewgroup_price_max).setOnClickListener(new MaxPriceClickListener(this));
            maxPriceText = (TextView) findViewById(R.id.search_filters_textview_price_max);
            // As with the minimum, maxPriceText has to be found first.
            setMaxPrice(maxId);


            // The filter view keeps this very list, so its later getSelectedFeatureIds calls
            // rewrite filters.facilities in place.
            List<Integer> facilityIds = filters.facilities;
            facilitiesFilter = (FeatureFilterView) findViewById(R.id.search_filters_featurefilterview_facilities);
            // Listener first, then the ids; both are applied again when the view lays out.
            facilitiesFilter.setOnFeatureClickedListener(new FeatureClickListener(this));
            setFacilityIds(facilityIds);

            List<Integer> accommodationIds = filters.accommodationTypes;
            final Resources resources = context.getResources();
            // When this boolean resource is false, the whole accommodation group is hidden and
            // accommodationTypeFilter stays null.
            final boolean showAccomType = resources.getBoolean(R.bool.feature_show_accommodation_type_filter);
            if (showAccomType) {
                accommodationTypeFilter = (FeatureFilterView) findViewById(R.id.search_filters_featurefilterview_accom_type);
                accommodationTypeFilter.setOnFeatureClickedListener(new FeatureGroupClickListener(this));
                setAccommodationIds(accommodationIds);
            } else {
                findViewById(R.id.search_filters_viewgroup_accom_type).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The lowest maximum price to offer: the chosen minimum, or the span floor when no minimum is
     * set (-1).
     */
    static int findMaxPriceCeiling(final int floor, final int min) {
        // With floor 0, a min of -1 gives 0 and a min of 500 gives 500.
        return Math.max(floor, min);
    }

    /**
     * Lists the price options, formatted in the user's currency, in a dialog with the given title.
     */
    static void showPriceOptionsDialog(final SearchFiltersActivity activity, final String title,
                                       final List<Integer> options,
                                       final DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        String[] items = new String[options.size()];
        for (int i = 0; i < options.size(); i++) {
            items[i] = activity.formatPrice(options.get(i));
        }
        // The listener gets the clicked position, which indexes options.
        builder.setItems(items, listener);
        builder.create().show();
    }

    /**
     * The currency code is read on every call. If usesSymbolFormat is true, formatSymbolAmount is
     * used. Otherwise the formatted amount loses its cents and gets the code and a space as a
     * prefix.
     */
    private String formatPrice(final int amount) {
        // Read on each call, so a currency change shows on the next formatted price.
        String currencyCode = AppSettings.getInstance(context).getCurrencyCode();
        if (CurrencyFormatter.usesSymbolFormat(context, currencyCode)) {
            return CurrencyFormatter.formatSymbolAmount(currencyCode, amount);
        } else {
            String priceFix = CurrencyFormatter.formatAmount(currencyCode, new BigDecimal(amount));
            priceFix = CurrencyFormatter.stripCents(priceFix);
            return (currencyCode + " " + priceFix);
        }
    }

    /**
     * Indexes starViews by flag position, so the array must be no longer than the row built in
     * onCreate.
     */
    private void setStarStates(final boolean[] flags) {
        for (int i = 0; i < flags.length; i++) {
            starViews.get(i).setSelected(flags[i]);
        }
    }

    /**
     * Writes into filters.minPrice as well as the label. -1 shows the no-minimum text instead of
     * an amount.
     */
    private void setMinPrice(final int value) {
        filters.minPrice = value;
        if (value == -1) {
            minPriceText.setText(getString(R.string.search_filters_price_no_min));
        } else {
            minPriceText.setText(formatPrice(value));
        }
    }

    /**
     * Package-private counterpart of setMinPrice: it writes filters.maxPrice, and -1 shows the
     * no-maximum text.
     */
    final void setMaxPrice(final int value) {
        filters.maxPrice = value;
        if (value == -1) {
            maxPriceText.setText(getString(R.string.search_filters_price_no_max));
        } else {
            maxPriceText.setText(formatPrice(value));
        }
    }

    private void setFacilityIds(final List<Integer> ids) {
        facilitiesFilter.setSelectedFeatureIds(ids);
    }

    private void setAccommodationIds(final List<Integer> ids) {
        if (accommodationTypeFilter != null) {
            accommodationTypeFilter.setSelectedFeatureIds(ids);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.search_filter_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean didHandle;
        final int itemId = item.getItemId();
        if (itemId == R.id.search_filter_action_clear) {
            // Everything except the price span takes whatever a new SearchFilters holds; keeping
            // the span lets the pickers offer the same options.
            final SearchFilters newFilters = new SearchFilters();
            newFilters.priceRangeMin = filters.priceRangeMin;
            newFilters.priceRangeMax = filters.priceRangeMax;
            filters = newFilters;

            // Every control is reset from the new object, and the feature views now hold its
            // lists, so later selection writes go to the new filters.
            setStarStates(filters.starRatings);
            setFacilityIds(filters.facilities);
            setAccommodationIds(filters.accommodationTypes);
            setMinPrice(filters.minPrice);
            setMaxPrice(filters.maxPrice);

            ToastUtils.showToast(this, R.string.search_filters_clear_toast);

            didHandle = true;
        } else {
            // Any other item is left to NetworkActivity.
            didHandle = super.onOptionsItemSelected(item);
        }
        return didHandle;
    }
}
