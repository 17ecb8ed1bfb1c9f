/*
 * Opens the maximum-price picker: it builds price options starting at the current minimum, drops
 * an unusable first entry, and shows the rest in a dialog whose PriceChoiceListener writes the
 * chosen value back through the activity.
 */
package com.bridetia.app.search.filter;

import android.view.View;

import com.bridetia.R;

import java.util.List;

final class MaxPriceClickListener implements View.OnClickListener {
    final SearchFiltersActivity activity;

    MaxPriceClickListener(SearchFiltersActivity searchFiltersActivity) { activity = searchFiltersActivity; }

    @Override
    public final void onClick(View view) {
        int i = SearchFiltersActivity.findMaxPriceCeiling(activity.filters.priceRangeMin, activity.filters.minPrice);
        int max = Math.max(i, activity.filters.minPrice);
        List<Integer> priceOptions = PriceRanges.buildPriceOptions(max, activity.filters.priceRangeMax);
        // buildPriceOptions must return at least one entry, because get(0) is read without a
        // check; only the first entry is tested and removed.
        if (priceOptions.get(0).intValue() < max || priceOptions.get(0).intValue() <= 0) priceOptions.remove(0);
        SearchFiltersActivity.showPriceOptionsDialog(activity, activity.getString(R.string.search_filters_price_to_title), priceOptions, new PriceChoiceListener(this, priceOptions));
    }
}
