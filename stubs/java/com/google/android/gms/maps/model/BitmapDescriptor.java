/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Play services maps): the
 * image of a marker, kept as a Bitmap.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The image this descriptor draws, or null for the default marker. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
