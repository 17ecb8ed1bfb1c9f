/*
 * Copies a search's adult, child and night counts, together with its arrival date as formatted
 * text, into keyed fields for an analytics payload.
 */
package com.bridetia.external.intilery.model;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;
import com.bridetia.data.parsing.DateUtils;
import com.bridetia.domain.search.SearchCriteria;

public class IntilerySearchCriteria implements ResponseData {

    @Key("Arrival") public final String arrivalDate;
	@Key("Adults") public final int adults;
	@Key("Children") public final int children;
	@Key("Nights") public final int nights;

	public IntilerySearchCriteria(final SearchCriteria criteria) {
		super();
		this.adults = criteria.mAdults;
		this.children = criteria.mChildren;
		this.nights = criteria.mNights;
		// Arrival is stored as the string produced by DateUtils.formatIsoDate, not as a date
		// object.
		this.arrivalDate = DateUtils.formatIsoDate(criteria.getDate());
	}

	
}
