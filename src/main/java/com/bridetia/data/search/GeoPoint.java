/*
 * Latitude and longitude pair read from the JSON keys Latitude and Longitude; the no-argument
 * constructor serves the JSON parser, and the other sets both values directly.
 */
package com.bridetia.data.search;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * Geographic point given by latitude and longitude.
 */
public class GeoPoint implements Serializable {

    @Key("Latitude")
    public double latitude;

    @Key("Longitude")
    public double longitude;

    @Deprecated
    public GeoPoint() {
    }

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

}
