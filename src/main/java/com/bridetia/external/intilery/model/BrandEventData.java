/*
 * Root type for event payloads, holding the brand name read from resources under the JSON key
 * _brand.
 */
package com.bridetia.external.intilery.model;

import android.content.Context;

import com.google.api.client.util.Key;
import com.bridetia.R;
import com.bridetia.data.net.ResponseData;

public class BrandEventData implements ResponseData {
    @Key("_brand")
    public final String brand;

    public BrandEventData(Context context) {
        this.brand = context.getString(R.string.brand_name);
    }
}
