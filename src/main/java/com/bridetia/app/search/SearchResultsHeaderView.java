/*
 * Shows a header line above the search results, made of a price caption and a hotel count.
 * onFinishInflate finds both text views, so the update methods must be called after inflation. The
 * price caption combines formatted occupants and nights, and it adds the currency code only when
 * the currency is not shown with a symbol.
 */
package com.bridetia.app.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.basket.BasketUtils;
import com.bridetia.app.currency.CurrencyFormatter;
import com.bridetia.domain.search.SearchCriteria;
import com.bridetia.util.DateFormatter;

public class SearchResultsHeaderView extends LinearLayout {
    private TextView priceInfoView;
    private TextView hotelCountView;

    public SearchResultsHeaderView(Context context) {
        this(context, null);
    }

    public SearchResultsHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        priceInfoView = (TextView) findViewById(R.id.search_results_header_textview_price_info);
        hotelCountView = (TextView) findViewById(R.id.search_results_header_textview_hotel_count);
    }

    /** Updates the price info with the specified criteria and currency */
    public final void updatePriceInfo(@NonNull SearchCriteria criteria, @NonNull String userCurrencyCode) {
        // Adult and child counts are formatted together into a single occupants phrase.
        String occupants = BasketUtils.formatOccupants(getContext(), criteria.mAdults, criteria.mChildren);
        String nights = DateFormatter.formatNights(getContext(), criteria.mNights);
        String priceInfo;
        // When the currency is shown with a symbol, the caption leaves the code out. Otherwise the
        // code is passed as the first format argument.
        if (CurrencyFormatter.usesSymbolFormat(getContext(), userCurrencyCode)) {
            priceInfo = getResources().getString(R.string.search_price_info, occupants, nights);
        } else {
            priceInfo =  getResources().getString(R.string.search_price_info_with_currency, userCurrencyCode, occupants, nights);
        }
        priceInfoView.setText(priceInfo);
    }

    public void setHotelCount(int hotelCount) {
        // The count both chooses the plural form and fills the number into the text.
        hotelCountView.setText(getResources().getQuantityString(R.plurals.search_hotels_found, hotelCount, hotelCount));
    }

    public void setHotelCountVisible(boolean visible) {
        // GONE removes the count from the layout completely.
        hotelCountView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
