/*
 * App-launch payload: the brand plus a Customer object holding a fixed app version. A new app
 * version object is created with each instance.
 */
package com.bridetia.external.intilery.model;

import android.content.Context;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;

public class CustomerAppVersionEventData extends BrandEventData implements ResponseData {
    @Key("Customer")
    public final IntileryAppVersion intileryAppVersion = new IntileryAppVersion();

    public CustomerAppVersionEventData(Context context) {
        super(context);
    }
}
