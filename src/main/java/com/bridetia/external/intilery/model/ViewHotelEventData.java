/*
 * Builds the payload for viewing a hotel: the brand fields from BrandEventData, the hotel details
 * under "Hotel", and the stay dates and price under "View Hotel".
 */
package com.bridetia.external.intilery.model;

import android.content.Context;

import com.google.api.client.util.Key;
import com.bridetia.data.hotels.HotelResponse;
import com.bridetia.data.net.ResponseData;
import com.bridetia.domain.pricing.PriceBreakdown;
import com.bridetia.domain.search.SearchCriteria;

public class ViewHotelEventData extends BrandEventData implements ResponseData {

	@Key("View Hotel") public final StayWithPrice mStayWithPrice;

	@Key("Hotel") public final HotelInformation hotel;

	public ViewHotelEventData(Context context, final HotelResponse hotel, final SearchCriteria criteria,
                              final PriceBreakdown.Price price) {
		super(context);
		this.hotel = new HotelInformation(hotel);
		// The price may be null; StayWithPrice then leaves the total and currency null but still
		// sends the dates.
		this.mStayWithPrice = new StayWithPrice(criteria, price);
	}

    
}
