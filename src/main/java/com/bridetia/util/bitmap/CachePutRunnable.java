package com.bridetia.util.bitmap;

import android.graphics.Bitmap;

/**
 * A Runnable implementation that stores an ImageLoadJob's Bitmap to the BitmapDiskCache.
 */
final class CachePutRunnable implements Runnable {

    /**
     * owner supplies both the context, through request.outer, and the cache key.
     */
    final ImageLoadJob owner;

    final Bitmap bitmap;

    CachePutRunnable(ImageLoadJob owner, Bitmap bitmap) {
        super();
        this.owner = owner;
        this.bitmap = bitmap;
    }

    /**
     * The putBitmap result is discarded, so a failed write goes unnoticed here.
     */
    @Override
    public final void run() {
        // Store the Bitmap to the BitmapDiskCache.
        BitmapDiskCache.getInstance(owner.request.outer.context).putBitmap(owner.request.key, bitmap);
    }

}
