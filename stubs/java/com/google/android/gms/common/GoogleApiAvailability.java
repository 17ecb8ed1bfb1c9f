// Stand-in for Play services' GoogleApiAvailability (play-services-base; on a device it asks the
// Play services app). Tells which ConnectionResult error codes the user can fix by installing,
// updating or enabling Play services. Written for this project's callers only.
package com.google.android.gms.common;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public boolean isUserResolvableError(int errorCode) {
        switch (errorCode) {
            case 1: // SERVICE_MISSING
            case 2: // SERVICE_VERSION_UPDATE_REQUIRED
            case 3: // SERVICE_DISABLED
            case 9: // SERVICE_INVALID
                return true;
            default:
                return false;
        }
    }
}
