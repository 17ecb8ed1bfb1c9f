/*
 * Extends the search criteria payload with a departure date and, when a price is given, its
 * currency and a display total.
 */
package com.bridetia.external.intilery.model;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;
import com.bridetia.data.parsing.DateUtils;
import com.bridetia.domain.pricing.PriceBreakdown;
import com.bridetia.domain.search.SearchCriteria;

import org.joda.time.LocalDate;

public class StayWithPrice extends IntilerySearchCriteria implements ResponseData {


	@Key("Total Price") public final String totalPrice;

    @Key("Currency") public final String currency;

    @Key("Departure") public final String departureDate;

	public StayWithPrice(final SearchCriteria criteria, final PriceBreakdown.Price price) {
		super(criteria);

        this.currency = price != null ? price.currencyCode : null;
		// The total joins the code and the amount with a space, so code GBP with a total of 120
		// gives "GBP 120"; both price fields are null when price is null.
		this.totalPrice = price != null ? price.currencyCode + " " + price.total : null;
        // Departure is arrival plus nights; for example, arrival on the 3rd with 2 nights gives
        // the 5th.
        LocalDate departureDate = criteria.getDate().plusDays(criteria.mNights);
        this.departureDate = DateUtils.formatIsoDate(departureDate);
	}

	
}
