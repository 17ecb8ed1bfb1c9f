/*
 * Push-registration request for a signed-in customer. It posts the registration ID body from the
 * base class to a URL whose last segment is the customer ID.
 */
package com.bridetia.external.intilery;

import android.content.Context;

import com.google.api.client.http.GenericUrl;
import com.bridetia.data.net.ServerUrls;

import java.io.IOException;

public final class CustomerGcmRegistrationRequest extends GcmRegistrationRequest {

    private final String customerId;

    public CustomerGcmRegistrationRequest(ServerUrls serverUrls, Context context, String customerId, String registrationId) {
        super(serverUrls, context, registrationId);
        this.customerId = customerId;
    }

    @Override
    protected final GenericUrl buildUrl() throws IOException {
        // The customer ID goes through ServerUrls.encode before it is appended. The visitor
        // variant appends its ID as it is.
        return new GenericUrl(serverUrls.baseUrl + "v1/mobile/intilery/customer-device-ids/" + ServerUrls.encode(this.customerId));
    }
}
