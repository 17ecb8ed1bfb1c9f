package com.bridetia.app.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bridetia.util.bitmap.ImageLoader;

public class NetworkImageView extends ImageView {

    /**
     * Actively-loading task.
     */
    public LoadTask task;

    /**
     * URL of the image backing this view.
     * <p/>
     * Null if not performing a load.
     */
    private String url;

    /**
     * Bitmap request token used to cancel outstanding image decoding.
     */
    private ImageLoader.Request request;

    /**
     * Default placeholder.
     */
    final Drawable placeholder;

    /**
     * Latest image drawable.
     */
    BitmapDrawable currentBitmap;

    /**
     * Indicates whether or not image loading is currently paused.
     */
    public boolean paused;

    /**
     * Show a loaded image, optionally cross-fading from the placeholder.
     */
    static void showBitmap(NetworkImageView view, BitmapDrawable bitmap, boolean fade) {
        // Kept so the next loadImage can recycle this bitmap.
        view.currentBitmap = bitmap;
        if (fade) {
            // Cross-fades from the placeholder to the bitmap over 500 ms.
            Drawable from = view.placeholder != null ? view.placeholder : new ColorDrawable(Color.TRANSPARENT);
            TransitionDrawable transition = new TransitionDrawable(new Drawable[]{from, bitmap});
            transition.setCrossFadeEnabled(true);
            view.setImageDrawable(transition);
            transition.startTransition(500);
        } else {
            view.setImageDrawable(bitmap);
        }
    }

    /**
     * Clear the view's current task.
     */
    static LoadTask clearTask(NetworkImageView view) {
        // Always returns null.
        view.task = null;
        return null;
    }

    /**
     * Create a new network image view.
     *
     * @param context The context.
     * @param attrs   Layout attributes.
     */
    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Create a new network image view.
     *
     * @param context  The context.
     * @param attrs    Layout attributes.
     * @param defStyle Layout style.
     */
    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Captures the drawable set from XML at construction. It is null if none was set.
        placeholder = getDrawable();
    }

    /**
     * Load an image resource.
     *
     * @param imageUrl The image URL.
     * @param fade     True to fade-in the image once loaded.
     */
    public final void loadImage(@Nullable String imageUrl, boolean fade) {
        // Repeat requests are ignored. The same URL twice, or null while already empty, keeps the
        // current image and any running task.
        if ((imageUrl == null && url == null) || (imageUrl != null && imageUrl.equals(url))) {
            /*
             If:
             - Requesting a new, null image AND image view is already empty OR
             - Requesting a new, non-null image AND a previous, identical non-null image was loaded...
             */
            return;
        }
        url = imageUrl;
        // Show the placeholder before recycling, so the view never draws a recycled bitmap.
        setImageDrawable(placeholder);

        if (currentBitmap != null) {
            // Clear out old image
            if (currentBitmap.getBitmap() != null) {
                // Recycling frees the pixels, so this bitmap must not be shown anywhere else.
                currentBitmap.getBitmap().recycle();
            }
            currentBitmap = null;
        }

        // Cancel the previous load first, so its request token is dropped before a new one is
        // stored.
        if (task != null) {
            task.cancel();
        }
        if (url != null) {
            task = new LoadTask(fade);
            // While paused, the task is created but not started. Something must call task.start()
            // later.
            if (!paused) {
                task.start();
            }
        }
    }

    /**
     * Image loading task.
     */
    public final class LoadTask {

        final boolean fadeIn;

        private LoadTask(boolean fadeIn) {
            this.fadeIn = fadeIn;
        }

        /**
         * Start loading the image asynchronously.
         */
        public final void start() {
            // The URL and measured size are read at start time, not when the task is created.
            // Before the first measure pass both dimensions are 0.
            request = ImageLoader.getInstance().load(url, getMeasuredWidth(),
                    getMeasuredHeight(), Bitmap.Config.ARGB_8888,
                    new ImageLoadCallback(NetworkImageView.this, this)
            );
        }

        /**
         * Cancel the image load.
         */
        public final void cancel() {
            // Clears the token, so a second cancel does nothing.
            if (request != null) {
                request.cancel();
                request = null;
            }
        }
    }
}
