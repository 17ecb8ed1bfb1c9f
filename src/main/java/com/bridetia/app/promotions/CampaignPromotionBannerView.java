/*
 * Campaign banner at the top of the promotion results. It shows the promotion's title,
 * description, image, arrival date and occupants, and exposes the back button and search criteria
 * icon to the activity through listener setters. Child views are looked up in onFinishInflate, so
 * the setters work only after the layout has been inflated.
 */
package com.bridetia.app.promotions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.search.criteria.SearchCriteriaIconView;
import com.bridetia.app.widgets.NetworkImageView;
import com.bridetia.data.promotions.CampaignResponse;

public class CampaignPromotionBannerView extends RelativeLayout {
  private ImageButton backButton;
  /**
   * Package-visible so CampaignPromotionActivity can hide it directly.
   */
  SearchCriteriaIconView searchCriteriaIcon;
  private TextView titleView;
  private TextView descriptionView;
  private NetworkImageView imageView;

  public CampaignPromotionBannerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    backButton = (ImageButton) findViewById(R.id.campaign_promotion_banner_button_back);
    searchCriteriaIcon = (SearchCriteriaIconView) findViewById(R.id.campaign_promotion_banner_search_criteria_icon);
    titleView = (TextView) findViewById(R.id.campaign_promotion_banner_textview_title);
    descriptionView = (TextView) findViewById(R.id.campaign_promotion_banner_textview_promotion_description);
    imageView = (NetworkImageView) findViewById(R.id.campaign_promotion_banner_imageview);

    // Gives the icon's occupants text the campaign-specific color state list.
    searchCriteriaIcon.occupantsText.setTextColor(searchCriteriaIcon.getResources().getColorStateList(R.color
        .campaign_promotion_search_criteria_icon_occupants_text));
  }

  /**
   * Every shown value comes from the given promotion data; the image is fetched from its URL.
   */
  public void setCampaignPromotionData(CampaignResponse.PromotionData data) {
    titleView.setText(data.title);
    descriptionView.setText(data.description);
    searchCriteriaIcon.setDate(data.getArrivalDate());
    searchCriteriaIcon.showOccupants(data.getNumberOfAdults(), data.getNumberOfChildren());
    imageView.loadImage(data.imageUrl, true);
  }

  public void setBackButtonOnClickListener(View.OnClickListener listener) {
    backButton.setOnClickListener(listener);
  }

  public void setSearchCriteriaOnClickListener(OnClickListener listener) {
    searchCriteriaIcon.setOnClickListener(listener);
  }

  /**
   * Set true when the icon is tapped and back to false when the search dialog's dismiss button is
   * pressed.
   */
  public void setSearchCriteriaIconSelected(boolean selected) {
    searchCriteriaIcon.setSelected(selected);
  }
}
