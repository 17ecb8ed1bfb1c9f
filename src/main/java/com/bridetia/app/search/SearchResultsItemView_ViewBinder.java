package com.bridetia.app.search;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bridetia.R;
import com.bridetia.app.widgets.NetworkImageView;
import com.bridetia.app.widgets.PriceLabelView;
import com.bridetia.app.widgets.RatingView;

public class SearchResultsItemView_ViewBinder<T extends SearchResultsItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ItemViewUnbinder<>(target, finder, source);
  }

  protected static class ItemViewUnbinder<T extends SearchResultsItemView> implements Unbinder {
    protected T target;

    protected ItemViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups: a missing or wrongly typed view fails here, and the quoted field name
      // identifies which one.
      target.mHotelPhotoView = finder.findRequiredViewAsType(source, R.id.search_results_item_hotelphoto_photo, "field 'mHotelPhotoView'", NetworkImageView.class);
      target.mRatingView = finder.findRequiredViewAsType(source, R.id.search_results_item_ratingview, "field 'mRatingView'", RatingView.class);
      // UserRatingView needs no import, since it lives in this same package.
      target.mUserRatingView = finder.findRequiredViewAsType(source, R.id.search_results_item_userrating_user_rating, "field 'mUserRatingView'", UserRatingView.class);
      target.mOfferView = finder.findRequiredViewAsType(source, R.id.search_results_item_textview_offer, "field 'mOfferView'", TextView.class);
      target.mNameView = finder.findRequiredViewAsType(source, R.id.search_results_item_textview_name, "field 'mNameView'", TextView.class);
      target.mDistanceView = finder.findRequiredViewAsType(source, R.id.search_results_item_textview_distance, "field 'mDistanceView'", TextView.class);
      target.mDistanceDivider = finder.findRequiredViewAsType(source, R.id.search_results_item_imageview_distance_divider, "field 'mDistanceDivider'", ImageView.class);
      target.mPriceViewGroup = finder.findRequiredViewAsType(source, R.id.search_results_item_viewgroup_price, "field 'mPriceViewGroup'", android.view.ViewGroup.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.search_results_item_pricelabelview_price, "field 'mPriceView'", PriceLabelView.class);
      target.mFullView = finder.findRequiredViewAsType(source, R.id.search_results_item_textview_full, "field 'mFullView'", TextView.class);
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mHotelPhotoView = null;
      target.mRatingView = null;
      target.mUserRatingView = null;
      target.mOfferView = null;
      target.mNameView = null;
      target.mDistanceView = null;
      target.mDistanceDivider = null;
      target.mPriceViewGroup = null;
      target.mPriceView = null;
      target.mFullView = null;
      target = null;
    }
  }
}
