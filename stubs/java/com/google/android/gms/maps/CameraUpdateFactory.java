/*
 * Stand-in for com.google.android.gms.maps.CameraUpdateFactory (Google Play services maps): makes
 * camera moves to a position, a point and zoom, or bounds fitted into the map with padding.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Each update is worked out only when applied, against that map's camera and size; unlike Play
 * services, this factory needs no earlier map initialization, and it offers no zoomIn, zoomTo,
 * zoomBy or scrollBy moves.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(GoogleMap map) {
                return position;
            }
        });
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(GoogleMap map) {
                CameraPosition current = map.getCameraPosition();
                return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
            }
        });
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(GoogleMap map) {
                CameraPosition current = map.getCameraPosition();
                return new CameraPosition(target, zoom, current.tilt, current.bearing);
            }
        });
    }

    /** Fits the bounds into the map's own size, less the map padding and this padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(GoogleMap map) {
                int width = map.getWidth() - map.paddingLeft - map.paddingRight;
                int height = map.getHeight() - map.paddingTop - map.paddingBottom;
                if (width <= 0 || height <= 0) {
                    throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
                }
                return fit(bounds, width, height, padding);
            }
        });
    }

    /** Fits the bounds into an area of the given size, whatever the map's own size. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(GoogleMap map) {
                return fit(bounds, width, height, padding);
            }
        });
    }

    static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding) {
        double west = Projection.toWorldX(bounds.southwest.longitude);
        double east = Projection.toWorldX(bounds.northeast.longitude);
        if (east < west) east += 1.0;
        double north = Projection.toWorldY(bounds.northeast.latitude);
        double south = Projection.toWorldY(bounds.southwest.latitude);
        double spanX = east - west;
        double spanY = south - north;
        double availableX = Math.max(1, width - 2 * padding);
        double availableY = Math.max(1, height - 2 * padding);
        double zoom = GoogleMap.MAX_ZOOM;
        if (spanX > 0) zoom = Math.min(zoom, log2(availableX / (256.0 * spanX)));
        if (spanY > 0) zoom = Math.min(zoom, log2(availableY / (256.0 * spanY)));
        zoom = Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, zoom));
        double centerX = (west + east) / 2.0;
        if (centerX >= 1.0) centerX -= 1.0;
        LatLng center = new LatLng(Projection.fromWorldY((north + south) / 2.0), Projection.fromWorldX(centerX));
        return new CameraPosition(center, (float) zoom, 0.0f, 0.0f);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }
}
