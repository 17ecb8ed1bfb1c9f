/*
 * Renders a drawable resource into a bitmap at its intrinsic size and wraps it as a map marker
 * icon descriptor.
 */
package com.bridetia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public final class MapIconFactory {

    public static BitmapDescriptor bitmapDescriptorFromDrawable(@DrawableRes int drawableRes, Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        int height = drawable.getIntrinsicHeight();
        int width = drawable.getIntrinsicWidth();
        // Bounds must be set before draw, or the drawable paints into an empty rectangle; matching
        // them to the bitmap size fills it exactly.
        drawable.setBounds(0, 0, width, height);
        // ARGB_8888 keeps the alpha channel, so transparent parts of the icon stay transparent on
        // the map.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

}
