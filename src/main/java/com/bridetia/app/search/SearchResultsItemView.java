/*
 * Displays one hotel row in the search results. After inflation, ButterKnife binds the child views
 * and the row measures itself. bind() refreshes the distance or city line on every call. It
 * refreshes the offer, name, price, photo and ratings only when it receives a different result
 * object from the last one, compared by reference. setIsDisplayingPromotion changes the text and
 * colour of the "full" label, which setPrice shows only when there is no price. setImageLocked
 * pauses and cancels the photo's load task, and later restarts it.
 */
package com.bridetia.app.search;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridetia.R;
import com.bridetia.app.search.query.SearchQueryHolder;
import com.bridetia.app.widgets.NetworkImageView;
import com.bridetia.app.widgets.PriceLabelView;
import com.bridetia.app.widgets.RatingView;
import com.bridetia.data.search.SearchResult;
import com.bridetia.domain.offer.Offer;
import com.bridetia.domain.pricing.PriceBreakdown;
import com.bridetia.util.ViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Presents a single hotel in the search results list.
 */
public class SearchResultsItemView extends LinearLayout {
	@BindView(R.id.search_results_item_hotelphoto_photo)
	NetworkImageView mHotelPhotoView;
	@BindView(R.id.search_results_item_ratingview)
	RatingView mRatingView;
	@BindView(R.id.search_results_item_userrating_user_rating)
	UserRatingView mUserRatingView;
	@BindView(R.id.search_results_item_textview_offer)
	TextView mOfferView;
	@BindView(R.id.search_results_item_textview_name)
	TextView mNameView;
	@BindView(R.id.search_results_item_textview_distance)
	TextView mDistanceView;
	@BindView(R.id.search_results_item_imageview_distance_divider)
	ImageView mDistanceDivider;
	@BindView(R.id.search_results_item_viewgroup_price)
	ViewGroup mPriceViewGroup;
	@BindView(R.id.search_results_item_pricelabelview_price)
	PriceLabelView mPriceView;
	@BindView(R.id.search_results_item_textview_full)
	TextView mFullView;

	/**
	 * Holds the last result passed to bind(), so that repeated binds of the same object skip the
	 * costly updates.
	 */
	private SearchResult.HotelResult boundItem;

	public SearchResultsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Fills the @BindView fields from this view's children.
		ButterKnife.bind(this);

		// Measures the view with unspecified size
		this.measure(0,0);
	}

	/** Binds the view to a search result */
	public final void bind(SearchQueryHolder searchQueryHolder, SearchResult.HotelResult item) {
		SearchResult.HotelResult.HotelAddressInfo address = item.address;
		SearchResult.HotelResult.HotelAddressInfo.HotelDistance distance = address.distance;
		mDistanceView.setVisibility(View.VISIBLE);
		// The distance text is shown only when the feature flag is on, the result has a distance
		// and a query holder was given. In all other cases the city name is shown.
		if (getContext().getResources().getBoolean(R.bool.feature_show_distance_in_search_results) &&
				distance != null && searchQueryHolder != null) {
			mDistanceView.setText(searchQueryHolder.parameter.getDistanceDescription(distance.miles, getContext()));
		} else {
			// Title-cases each word of the city name
			StringBuffer buffer = new StringBuffer();
			// Each run of letters becomes an upper-case first character followed by lower-case
			// characters. For example, "NEW YORK" becomes "New York", because the space is outside
			// the pattern and ends each match.
			Matcher matcher = Pattern.compile("([\\p{L}'-.])([\\p{L}\\p{M}'-.]*)", Pattern.CASE_INSENSITIVE).matcher(address.city);
			while (matcher.find()) {
				matcher.appendReplacement(buffer, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
			}
			mDistanceView.setText(matcher.appendTail(buffer).toString());
		}

		// Reference comparison, so rebinding the same object updates only the line above.
		if (boundItem != item) {
			boundItem = item;
			setOffer(item);

			mNameView.setText(item.name);
			setPrice(item);
			mHotelPhotoView.loadImage(item.imageUrl, false);
			mRatingView.setValue(item.starRating);
			// boundItem is item at this point.
			mUserRatingView.setUserRating(boundItem.guestRating);

			// The divider is tiled only when a new item is bound.
			ViewUtils.tileHorizontally(mDistanceDivider);
		}
	}

	/** Updates the "full" label for whether a promotion is being displayed */
	public void setIsDisplayingPromotion(boolean isDisplayingPromotion) {
		mFullView.setText(isDisplayingPromotion ? R.string.search_full_promotion : R.string.search_full);
		// The "full" label is light grey while a promotion is displayed, and dark grey otherwise.
		mFullView.setTextColor((isDisplayingPromotion
				? ResourcesCompat.getColor(getResources(), R.color.general_very_light_grey, null)
				: ResourcesCompat.getColor(getResources(), R.color.general_dark_grey, null)));
	}

	private void setOffer(SearchResult.HotelResult item) {
		Offer offer = item.offer;
		if (offer != null) {
			// The offer's hook text is shown in bold.
			mOfferView.setText(ViewUtils.applyBoldTypeface(getContext(), offer.getHook()));
			mOfferView.setVisibility(View.VISIBLE);
		} else {
			mOfferView.setVisibility(View.GONE);
		}
	}

	private void setPrice(SearchResult.HotelResult item) {
		PriceBreakdown priceBreakdown = item.priceBreakdown;

		// A price hides the "full" label. With no price, only that label is shown.
		if (priceBreakdown != null) {
			mFullView.setVisibility(GONE);
			mPriceViewGroup.setVisibility(VISIBLE);

			mPriceView.setValue(priceBreakdown.priceInUserCurrency.total);
			// Discounted prices use the offer colour, and other prices use the normal price
			// colour.
			int priceColor = priceBreakdown.isDiscounted() ? R.color.general_offer : R.color.price_text;
			mPriceView.setTextColor(getResources().getColor(priceColor));
		} else {
			mFullView.setVisibility(VISIBLE);
			mPriceViewGroup.setVisibility(GONE);
		}
	}

	/** Pauses or resumes the image request of the hotel photo */
	public void setImageLocked(boolean isLocked) {
		if (isLocked) {
			NetworkImageView photoView = mHotelPhotoView;
			// The photo is marked paused before its task is cancelled.
			photoView.paused = true;
			if (photoView.task != null) {
				photoView.task.cancel();
			}
		} else {
			NetworkImageView photoView = mHotelPhotoView;
			// The paused flag is captured before it is cleared, which is needed for the check
			// below.
			boolean wasLocked = photoView.paused;
			photoView.paused = false;
			// Only resumes a request that was paused by a lock
			if (photoView.task != null && wasLocked) {
				photoView.task.start();
			}
		}
	}
}
