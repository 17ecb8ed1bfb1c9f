package com.bridetia.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.bridetia.app.component.ComponentHolder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads bitmaps from the disk cache or, failing that, from the network, on its own worker threads.
 * Results reach the Callback on the main thread unless the request was cancelled.
 */
public final class ImageLoader {

    private static ImageLoader instance;

    /**
     * Created on the first call, with the application context of the component.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader(ComponentHolder.component.getContext());
        }
        return instance;
    }

    final Context context;

    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the load jobs; disk cache writes are queued here too.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Starts loading the bitmap at url, scaled down to about width x height when both are above 0.
     *
     * @return the request, which can be cancelled
     */
    public final Request load(String url, int width, int height, Bitmap.Config config, Callback callback) {
        Request request = new Request(url, callback);
        executor.execute(new ImageLoadJob(request, width, height, config));
        return request;
    }

    /**
     * Receives the result of a load on the main thread.
     */
    public interface Callback {
        /**
         * @param added true when the bitmap was downloaded (and is being added to the disk cache),
         *              false when it came from the disk cache
         */
        void onBitmapLoaded(Bitmap bitmap, String url, boolean added);

        void onBitmapError(String url);
    }

    /**
     * One load; cancelling it stops the callback.
     */
    public final class Request {
        final ImageLoader outer = ImageLoader.this;
        final String key;
        final Callback listener;
        volatile boolean cancelled;

        Request(String key, Callback listener) {
            this.key = key;
            this.listener = listener;
        }

        public final void cancel() {
            cancelled = true;
        }
    }

    /**
     * A load at full size, to be run on {@link #executor}.
     */
    public final class LoadTask extends ImageLoadJob {
        public LoadTask(String url, Bitmap.Config config, Callback callback) {
            super(ImageLoader.this.new Request(url, callback), 0, 0, config);
        }
    }
}
