// Stand-in for Play services' ConnectionResult (play-services-basement; on a device it reports how
// a connection to the Play services app went). Holds the error code. Written for this project's
// callers only.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
