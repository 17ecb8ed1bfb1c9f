/*
 * Stand-in for com.google.android.gms.maps.Projection (Google Play services maps): converts between
 * screen pixels and latitude/longitude with the Web Mercator projection, for the camera and map
 * size at the time it was taken.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double worldSize;
    private final double centerX;
    private final double centerY;
    private final double anchorX;
    private final double anchorY;
    private final int width;
    private final int height;

    /**
     * This stub projects a flat, north-up view from the target, zoom, size and padding only, while
     * the real Projection also follows the camera's tilt and bearing.
     */
    Projection(LatLng target, float zoom, int width, int height, int left, int top, int right, int bottom) {
        this.worldSize = 256.0 * Math.pow(2.0, zoom);
        this.centerX = toWorldX(target.longitude) * worldSize;
        this.centerY = toWorldY(target.latitude) * worldSize;
        this.width = width;
        this.height = height;
        // The camera target sits in the middle of the area the padding leaves free.
        this.anchorX = left + (width - left - right) / 2.0;
        this.anchorY = top + (height - top - bottom) / 2.0;
    }

    static double toWorldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double toWorldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI);
    }

    static double fromWorldX(double x) {
        return x * 360.0 - 180.0;
    }

    static double fromWorldY(double y) {
        return Math.toDegrees(2.0 * Math.atan(Math.exp((0.5 - y) * 2.0 * Math.PI)) - Math.PI / 2.0);
    }

    public Point toScreenLocation(LatLng location) {
        double x = toWorldX(location.longitude) * worldSize - centerX;
        // Take the shorter way round the world.
        if (x > worldSize / 2.0) x -= worldSize;
        if (x < -worldSize / 2.0) x += worldSize;
        double y = toWorldY(location.latitude) * worldSize - centerY;
        return new Point((int) Math.round(anchorX + x), (int) Math.round(anchorY + y));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = (centerX + point.x - anchorX) / worldSize;
        double y = (centerY + point.y - anchorY) / worldSize;
        y = Math.max(0.0, Math.min(1.0, y));
        return new LatLng(fromWorldY(y), fromWorldX(x));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLngBounds bounds;
        if (width >= worldSize) {
            bounds = new LatLngBounds(new LatLng(nearLeft.latitude, -180.0), new LatLng(farLeft.latitude, 179.999999));
        } else {
            bounds = new LatLngBounds(new LatLng(nearLeft.latitude, nearLeft.longitude), new LatLng(farRight.latitude, farRight.longitude));
        }
        // Only the bounds are filled here, while the real VisibleRegion also carries the four
        // corner points.
        return new VisibleRegion(bounds);
    }
}
