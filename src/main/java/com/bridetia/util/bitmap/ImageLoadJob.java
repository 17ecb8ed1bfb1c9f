package com.bridetia.util.bitmap;

import android.graphics.Bitmap;

import timber.log.Timber;

/**
 * Runs one ImageLoader.Request on a worker thread: the disk cache first, then the network. A
 * downloaded bitmap is written to the disk cache.
 */
class ImageLoadJob implements Runnable {

    final ImageLoader.Request request;

    final int width;

    final int height;

    final Bitmap.Config config;

    ImageLoadJob(ImageLoader.Request request, int width, int height, Bitmap.Config config) {
        this.request = request;
        this.width = width;
        this.height = height;
        this.config = config;
    }

    @Override
    public void run() {
        if (request.cancelled) {
            return;
        }
        ImageLoader loader = request.outer;
        Bitmap bitmap = BitmapDiskCache.getInstance(loader.context).getBitmap(request.key, config);
        if (bitmap != null) {
            loader.mainHandler.post(new BitmapDeliverRunnable(request, scale(bitmap), request.key, false));
            return;
        }
        try {
            bitmap = new BitmapRequest(request.key).execute();
        } catch (Throwable t) {
            Timber.w(t, "Unable to download image: %s", request.key);
            loader.mainHandler.post(new ErrorDeliverRunnable(request, request.key));
            return;
        }
        loader.executor.execute(new CachePutRunnable(this, bitmap));
        loader.mainHandler.post(new BitmapDeliverRunnable(request, scale(bitmap), request.key, true));
    }

    /**
     * Scales the bitmap down, keeping its aspect ratio, so it still covers width x height.
     */
    private Bitmap scale(Bitmap bitmap) {
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        float factor = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (factor >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * factor)),
                Math.max(1, Math.round(bitmap.getHeight() * factor)), true);
    }
}
