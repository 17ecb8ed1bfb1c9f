/*
 * Reports a load failure for a key to the request's listener when run, unless the request has been
 * cancelled by then.
 */
package com.bridetia.util.bitmap;

final class ErrorDeliverRunnable implements Runnable {

    final ImageLoader.Request request;

    final String key;

    ErrorDeliverRunnable(ImageLoader.Request request, String key) {
        super();
        this.request = request;
        this.key = key;
    }

    @Override
    public final void run() {
        if (!request.cancelled) {
            request.listener.onBitmapError(key);
        }
    }

}
