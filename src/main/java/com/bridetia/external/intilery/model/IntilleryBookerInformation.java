/*
 * Wraps a booker's postcode under the "Postcode" key; the field is package-private and set only by
 * the constructor.
 */
package com.bridetia.external.intilery.model;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;

public class IntilleryBookerInformation implements ResponseData {
	@Key("Postcode") String postcode;
	
	public IntilleryBookerInformation(final String postcode) {
		super();
		this.postcode = postcode;
	}
	
}
