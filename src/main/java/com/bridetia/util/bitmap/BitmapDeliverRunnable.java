/*
 * Carries a loaded bitmap, its key and its cacheable flag to a request's listener when run,
 * skipping delivery if the request was cancelled by then.
 */
package com.bridetia.util.bitmap;

import android.graphics.Bitmap;

/**
 * A Runnable implementation which delivers a Bitmap to an ImageLoader.Callback */
final class BitmapDeliverRunnable implements Runnable {

    final ImageLoader.Request request;

    final Bitmap bitmap;

    final String key;

    final boolean cacheable;

    BitmapDeliverRunnable(ImageLoader.Request request, Bitmap bitmap, String key, boolean cacheable) {
        super();
        this.request = request;
        this.bitmap = bitmap;
        this.key = key;
        this.cacheable = cacheable;
    }

    @Override
    public final void run() {
        // The flag is read when the runnable runs, not when it is created.
        if (!request.cancelled) {
            request.listener.onBitmapLoaded(bitmap, key, cacheable);
        }
    }

}
