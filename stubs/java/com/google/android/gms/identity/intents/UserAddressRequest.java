// Stand-in for Play services' UserAddressRequest (play-services-identity, not served): what the
// address picker is asked for. Written for this project's callers only.
package com.google.android.gms.identity.intents;

import java.io.Serializable;

public final class UserAddressRequest implements Serializable {

    private UserAddressRequest() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public UserAddressRequest build() {
            return new UserAddressRequest();
        }
    }
}
