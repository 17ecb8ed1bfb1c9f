package com.bridetia.app.widgets;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bridetia.util.bitmap.ImageLoader;

/**
 * Receives the image of one NetworkImageView.LoadTask. A task that is no longer the view's current
 * one (the view moved on to another URL) is ignored.
 */
final class ImageLoadCallback implements ImageLoader.Callback {

    final NetworkImageView view;

    final NetworkImageView.LoadTask task;

    ImageLoadCallback(NetworkImageView view, NetworkImageView.LoadTask task) {
        this.view = view;
        this.task = task;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, String url, boolean added) {
        if (view.task == task) {
            NetworkImageView.clearTask(view);
            NetworkImageView.showBitmap(view, new BitmapDrawable(view.getResources(), bitmap), task.fadeIn);
        }
    }

    @Override
    public final void onBitmapError(String url) {
        if (view.task == task) {
            NetworkImageView.clearTask(view);
        }
    }
}
