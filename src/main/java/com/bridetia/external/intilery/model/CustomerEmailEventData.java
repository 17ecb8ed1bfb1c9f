/*
 * Register and sign-in payload: the brand plus a Customer object with the stored email.
 */
package com.bridetia.external.intilery.model;

import android.content.Context;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;

public class CustomerEmailEventData extends BrandEventData implements ResponseData {
    @Key("Customer")
    public final CustomerEmail customer;

    public CustomerEmailEventData(Context context) {
        super(context);
        this.customer = new CustomerEmail(context);
    }
}
