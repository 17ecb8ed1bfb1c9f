// Stand-in for Play services' Api (play-services-base): names one Play services API that a
// GoogleApiClient can be built with, e.g. the identity address picker. Written for this project's
// callers only.
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
