/*
 * Shows the details of one room offer in a hotel and lets the user start booking it. Hotel, room,
 * bookability and optional promotion criteria arrive as intent extras from the two factory
 * methods. onCreate checks them, falls back to the stored search criteria and enqueues a room
 * details request with a callback bound to this activity, with progress shown. displayRoomDetails
 * fills the price, offer, room, notes, cancellation and facility views from the room item and the
 * response, then reveals the content and turns progress off. The book button hands a new basket
 * holding this room to the contact details screen.
 */
package com.bridetia.app.rooms;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.booking.contact.ContactDetailsActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.currency.CurrencyFormatter;
import com.bridetia.app.hotels.PriceInfoHeaderView;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.app.widgets.PriceLabelView;
import com.bridetia.data.hotels.HotelResponse;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.rooms.RoomDetailsRequest;
import com.bridetia.data.rooms.RoomDetailsResponse;
import com.bridetia.data.search.SearchCriteriaStore;
import com.bridetia.domain.booking2.Basket;
import com.bridetia.domain.offer.Offer;
import com.bridetia.domain.pricing.PriceBreakdown;
import com.bridetia.domain.search.SearchCriteria;
import com.bridetia.external.analytics.EventParamsBuilder;
import com.bridetia.util.BundleUtils;
import com.bridetia.util.FeatureParser;
import com.bridetia.util.ViewUtils;
import com.bridetia.util.ResourceUtils;

import timber.log.Timber;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RoomDetailsActivity extends NetworkActivity {

	/**
	 * Created with this activity and passed to the single request enqueued in onCreate.
	 */
	final private ResultCallback<RoomDetailsResponse> callback = new RoomDetailsCallback(this);

	HotelResponse hotel;
	Basket.BasketItem room;
	/**
	 * Fixed when the intent is built, from whether the room fits the criteria given then; it
	 * decides whether the booking section appears.
	 */
	boolean canBook;
	boolean campaignPromotion;
	/**
	 * Either the promotion criteria from the intent or, when those are absent, the stored search
	 * criteria; it supplies the nights and guest counts.
	 */
	SearchCriteria criteria;

	public static Intent createIntent(final Context context, final HotelResponse hotel, final Basket.BasketItem item,
			final SearchCriteria criteria) {
		Intent intent = new Intent(context, RoomDetailsActivity.class);
		intent.putExtra("extra_hotel", hotel);
		intent.putExtra("extra_room", item);
		// Bookability is computed once here; a plain intent does not carry these criteria, so the
		// screen later loads its own from the store.
		intent.putExtra("extra_can_book", item.fitsCriteria(criteria));

		return intent;
	}

	public static Intent createCampaignPromotionIntent(final Context context, final HotelResponse hotel, final Basket.BasketItem item,
			final SearchCriteria criteria) {
		// Adds the promotion flag and the criteria themselves, so the screen and the booking use
		// these instead of the stored criteria.
		Intent intent = createIntent(context, hotel, item, criteria);
		intent.putExtra("is_campaign_promotion", true);
		intent.putExtra("promotion_criteria", criteria);

		return intent;
	}

	@Override
	protected final void injectMembers(final ActivityInjector injector) {
		injector.inject(this);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// These keys must match the ones written by createIntent and
		// createCampaignPromotionIntent.
		hotel = (HotelResponse) intent.getSerializableExtra("extra_hotel");
		room = (Basket.BasketItem) intent.getSerializableExtra("extra_room");
		canBook = intent.getBooleanExtra("extra_can_book", false);
		campaignPromotion = intent.getBooleanExtra("is_campaign_promotion", false);
		criteria = (SearchCriteria) intent.getSerializableExtra("promotion_criteria");

		// Without a hotel or a room nothing can be shown, so the extras are logged and the
		// activity finishes; the return stops the rest of onCreate from running.
		if (hotel == null || room == null) {
			Timber.d("Activity called with incorrect Extras: %s", BundleUtils.bundleToString(getIntent().getExtras()));
			finish();
			return;
		}

		if (criteria == null) {
			criteria = SearchCriteriaStore.getInstance(context).loadCriteria();
		}

		setTitleAndSubtitle(room.getHotelName(), hotel.name);

		setContentView(R.layout.room_details);

		// The request carries the hotel id and the room count; progress stays on until
		// displayRoomDetails or hideProgress turns it off.
		networkClient.enqueue(new RoomDetailsRequest(dataService, hotel.id, room.getRoomCount()), callback);
		showProgress(true);
	}

	@Override
	protected void onStart() {
		super.onStart();

		utils.post(new ScreenStartEvent("room_details"));
	}

	/**
	 * Turns progress off without revealing the content.
	 */
	void hideProgress() {
		showProgress(false);
	}

	/**
	 * Reads the criteria and views set up in onCreate, so it must run only after onCreate has
	 * completed without finishing early.
	 */
	void displayRoomDetails(final RoomDetailsResponse response) {
		PriceInfoHeaderView priceInfoHeader = (PriceInfoHeaderView) findViewById(R.id.room_details_price_info_header);
		priceInfoHeader.setNights(criteria.mNights);
		if (campaignPromotion) {
			priceInfoHeader.setPromotionBackground();
		}

		PriceLabelView priceView = (PriceLabelView) findViewById(R.id.room_details_pricellabelview_room_price);
		PriceBreakdown breakdown = room.getPriceBreakdown();
		// The main price is the total in the user's currency.
		priceView.setValue(breakdown.priceInUserCurrency.total);

		PriceLabelView nonDiscountedPriceView = (PriceLabelView) findViewById(R.id.room_details_pricellabelview_room_non_discounted_price);
		View offerContainer = findViewById(R.id.room_details_viewgroup_offer);
		TextView offerView = (TextView) findViewById(R.id.room_details_textview_offer);
		TextView offerDetailsView = (TextView) findViewById(R.id.room_details_textview_offer_details);

		Offer offer = room.getCancellationPolicy();
		// Offer text and price styling change only when the room has a cancellation policy offer;
		// otherwise the offer container is left as the layout defines it.
		if (offer != null) {
			offerView.setText(offer.getHook());
			offerDetailsView.setText(offer.getDescription());
			offerDetailsView.setVisibility(View.VISIBLE);

			// A discounted price is coloured as an offer, and the pre-discount total is shown in
			// the same currency.
			if (breakdown.isDiscounted()) {
				priceView.setTextColor(context.getResources().getColor(R.color.general_offer));

				BigDecimal nonDiscountedTotal = breakdown.priceInUserCurrency.nonDiscountedTotal;
				String currencyCode = breakdown.priceInUserCurrency.currencyCode;
				nonDiscountedPriceView.setCurrencyValue(nonDiscountedTotal, currencyCode);
				nonDiscountedPriceView.setVisibility(View.VISIBLE);

				LinearLayout priceLayout = (LinearLayout) findViewById(R.id.room_details_viewgroup_price);
				// Symbol-style currencies keep both prices on one row; otherwise they stack, and
				// the main price loses its right margin because nothing sits beside it.
				if (CurrencyFormatter.usesSymbolFormat(context, currencyCode)) {
					priceLayout.setOrientation(LinearLayout.HORIZONTAL);
				}
				else {
					priceLayout.setOrientation(LinearLayout.VERTICAL);
					((ViewGroup.MarginLayoutParams) priceView.getLayoutParams()).rightMargin = 0;
				}
			}
			else {
				priceView.setTextColor(context.getResources().getColor(R.color.price_text));
				((ViewGroup.MarginLayoutParams) priceView.getLayoutParams()).rightMargin = 0;
			}

			offerContainer.setVisibility(View.VISIBLE);
		}

		ViewUtils.tileHorizontally((ImageView) findViewById(R.id.room_details_imageview_price_divider));

		TextView roomTypeView = (TextView) findViewById(R.id.room_details_textview_room_type);
		String roomType = room.getHotelName();
		// Names longer than 200 characters are cut to their first 199 plus an ellipsis, so a
		// 250-character name shows as 199 characters followed by the ellipsis.
		roomTypeView.setText(roomType.length() > 200 ? roomType.substring(0, 199) + "\u2026" : roomType);

		TextView sleepsView = (TextView) findViewById(R.id.room_details_textview_room_sleeps);
		sleepsView.setText(OccupancyFormatter.formatSleeps(context, room.getOccupancy().getAdults(), room.getOccupancy().getChildren()));

		if (response.notes != null) {
			((TextView) findViewById(R.id.room_details_textview_room_notes)).setText(response.notes);
		}
		// The notes section is hidden only when notes are null; an empty string still shows it.
		findViewById(R.id.room_details_viewgroup_room_notes).setVisibility(response.notes != null ? View.VISIBLE : View.GONE);

		((TextView) findViewById(R.id.room_details_textview_cancellation_policy_title))
				.setText(room.getStatus().getLabel());
		((TextView) findViewById(R.id.room_details_textview_cancellation_policy_body))
				.setText(room.getStatus().getPolicy());

		addFacilities(response.facilities);

		if (canBook) {
			findViewById(R.id.room_details_viewgroup_book_this_room).setVisibility(View.VISIBLE);

			TextView bookButton = (TextView) findViewById(R.id.room_details_button_book_this_room);
			int labelResId;
			// The button label follows the booking type: pay now, pay later, or a generic label
			// for any other type.
			switch (room.getBookingType()) {
				case NOW:
					labelResId = R.string.rooms_book_now_pay_now;
					break;

				case LATER:
					labelResId = R.string.rooms_book_now_pay_later;
					break;

				default:
					labelResId = R.string.room_details_book_this_room;
					break;
			}
			bookButton.setText(context.getString(labelResId));
			bookButton.setOnClickListener(new RoomDetailsClickListener(this));
		}

		// The root is revealed only after every section has been filled.
		findViewById(R.id.room_details_viewgroup_root).setVisibility(View.VISIBLE);
		showProgress(false);
	}

	/**
	 * Builds a fresh basket holding only this room, with the adult and child counts taken from the
	 * screen's criteria.
	 */
	void bookRoom() {
		com.bridetia.domain.basket.Basket reservation = new com.bridetia.domain.basket.Basket();
		reservation.addItem(room, criteria.mAdults, criteria.mChildren);

		// Promotion bookings also pass the criteria on; both paths use request code 0.
		startActivityForResult(campaignPromotion
				? ContactDetailsActivity.createIntentWithCriteria(context, hotel, reservation, "room_details", criteria)
				: ContactDetailsActivity.createIntent(context, hotel, reservation, "room_details"), 0);
	}

	void trackBookNowSelected() {
		tracker.trackEventWithLabel("book_now", "book_now_selected", new EventParamsBuilder().put("screen", "room_details").build());
	}

	/**
	 * Each entry maps a facility group id, written as a numeric string, to facility ids. Both
	 * kinds of id are looked up in maps parsed from XML resources, and unknown ids are logged. An
	 * unknown group still adds a row, but without an icon or a name.
	 */
	private void addFacilities(final List<Map<String, List<Integer>>> featureList) {
		Map<Integer, FeatureParser.Feature> featureGroups = FeatureParser.getFeatureMap(context, R.xml.room_facility_group);
		Map<Integer, FeatureParser.Feature> features = FeatureParser.getFeatureMap(context, R.xml.room_facilities);

		// The max child age row comes first, and only when the hotel has an age limit and the room
		// includes children.
		boolean addMaxChild = hotel.maxChildAge > 0 && room.getOccupancy().getChildren() > 0;

		ViewGroup facilitiesContainer = (ViewGroup) findViewById(R.id.room_details_viewgroup_room_facilites_container);
		if (addMaxChild) {
			View facilityView = createFacilityView(facilitiesContainer, getResources().getDrawable(R.drawable.facilities_children_facilities),
					getString(R.string.room_details_max_child_age), "" + hotel.maxChildAge);
			facilitiesContainer.addView(facilityView);
		}

		View facilitiesContainerCard = findViewById(R.id.room_details_viewgroup_room_facilites_card);

		// With no facility list, the card is shown only if the max child age row was added.
		if (featureList == null || featureList.isEmpty()) {
			int gone = addMaxChild ? View.VISIBLE : View.GONE;
			facilitiesContainerCard.setVisibility(gone);
			return;
		}

		View lastFacilityView = null;
		for (Map<String, List<Integer>> map : featureList) {
			// Only the first group of each entry is shown
			Iterator<String> keys = map.keySet().iterator();
			// An empty map adds no row.
			if (!keys.hasNext()) {
				continue;
			}

			String key = keys.next();
			// A key that is not a number throws NumberFormatException here.
			int typeKey = Integer.parseInt(key);
			FeatureParser.Feature facilityGroup = featureGroups.get(typeKey);
			Drawable icon = null;
			String featureName = null;
			if (facilityGroup != null) {
				icon = ResourceUtils.getDrawableByName(context, facilityGroup.icon);
				featureName = ResourceUtils.getStringByName(context, facilityGroup.name);
			}
			else {
				Timber.d("Unrecognised room facility group id: %s", typeKey);
			}

			List<Integer> features1 = map.get(key);
			StringBuilder sb = new StringBuilder();
			// Known names are joined with a comma and space; for ids 3, 7 and 9 where 7 is
			// unknown, the names of 3 and 9 are joined and 7 is only logged.
			for (int j = 0; j < features1.size(); j++) {
				int id = features1.get(j);
				FeatureParser.Feature f = features.get(id);
				if (f != null) {
					String featureString = ResourceUtils.getStringByName(context, f.name);
					if (sb.length() > 0) {
						sb.append(", ");
					}
					sb.append(featureString);
				}
				else {
					Timber.d("Unrecognised room facility id: %s", id);
				}
			}

			View facilityView = createFacilityView(facilitiesContainer, icon, featureName, sb.toString());
			facilitiesContainer.addView(facilityView);

			lastFacilityView = facilityView;
		}

		// Hides the divider on the last row added from the list.
		if (lastFacilityView != null) {
			// Only a row built from the list loses its divider; if every map was empty, no divider
			// is hidden but the card is still shown below.
			lastFacilityView.findViewById(R.id.room_facility_item_divider).setVisibility(View.GONE);
		}

		facilitiesContainerCard.setVisibility(View.VISIBLE);
	}

	/**
	 * Inflates without attaching, so the caller adds the row; a null icon leaves the layout's own
	 * image in place.
	 */
	private View createFacilityView(ViewGroup facilitiesContainer, Drawable icon, String name, String details) {
		View view = LayoutInflater.from(context).inflate(R.layout.room_facility_item, facilitiesContainer, false);
		if (icon != null) {
			ImageView viewById = (ImageView) view.findViewById(R.id.room_facility_item_imageview_icon);
			viewById.setImageDrawable(icon);
		}

		TextView nameView = (TextView) view.findViewById(R.id.room_facility_item_textview_name);
		nameView.setText(name);

		TextView detailsView = (TextView) view.findViewById(R.id.room_facility_item_textview_details);
		detailsView.setText(details);
		return view;
	}
}
