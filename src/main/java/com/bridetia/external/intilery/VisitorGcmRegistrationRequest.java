/*
 * Push-registration request for a visitor who is not signed in. It posts the registration ID body
 * from the base class to a URL ending in the visitor ID.
 */
package com.bridetia.external.intilery;

import android.content.Context;

import com.google.api.client.http.GenericUrl;
import com.bridetia.data.net.ServerUrls;

import java.io.IOException;

public final class VisitorGcmRegistrationRequest extends GcmRegistrationRequest {

    private final String visitorId;

    public VisitorGcmRegistrationRequest(ServerUrls serverUrls, Context context, String visitorId, String registrationId) {
        super(serverUrls, context, registrationId);
        this.visitorId = visitorId;
    }

    @Override
    protected final GenericUrl buildUrl() throws IOException {
        // The visitor ID is appended raw, without ServerUrls.encode, so it has to be usable as a
        // path segment on its own.
        return new GenericUrl(serverUrls.baseUrl + "v1/mobile/intilery/visitor-device-ids/" + this.visitorId);
    }
}
