/*
 * Header above the campaign results showing a search details line, which the activity writes into
 * infoView, and the count of hotels found.
 */
package com.bridetia.app.promotions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetia.R;

public class CampaignSearchResultsHeaderView extends RelativeLayout {
  TextView infoView;
  private TextView hotelCountView;

  public CampaignSearchResultsHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    infoView = (TextView) findViewById(R.id.campaign_search_resultsheader_info_textview);
    hotelCountView = (TextView) findViewById(R.id.campaign_search_results_header_hotel_count_textview);
  }

  public void setHotelCount(int hotelCount) {
    // The count both picks the plural form and fills the format argument, so 1 selects the
    // singular string and 5 the plural one with 5 in it.
    hotelCountView.setText(getResources().getQuantityString(R.plurals.search_hotels_found, hotelCount, hotelCount));
  }
}
