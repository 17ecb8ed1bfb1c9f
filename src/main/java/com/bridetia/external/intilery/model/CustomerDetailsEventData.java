/*
 * Sign-out payload that wraps CustomerDetails under the key Customer. A null name or address
 * simply leaves those details unset, while the email is still read.
 */
package com.bridetia.external.intilery.model;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.api.client.util.Key;
import com.bridetia.data.accounts.UserResponse;
import com.bridetia.data.net.ResponseData;

public class CustomerDetailsEventData extends BrandEventData implements ResponseData {
    @Key("Customer")
    public final CustomerDetails customer;

    public CustomerDetailsEventData(Context context, @Nullable UserResponse.Name name, @Nullable UserResponse.Address address) {
        super(context);
        this.customer = new CustomerDetails(context, name, address);
    }
}
