/*
 * Sets each loaded gallery bitmap on its ImageView and keeps a copy in the gallery's bitmapCache
 * only for the first and last entries of imageUrls; load errors are only logged.
 */
package com.bridetia.app.hotels;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bridetia.util.bitmap.ImageLoader;

final class GalleryImageCallback implements ImageLoader.Callback
{
  final HotelDetailsGallery gallery;
  final ImageView image;

  GalleryImageCallback(HotelDetailsGallery gallery, ImageView image)
  {
    this.gallery = gallery;
    this.image = image;
  }

  @Override public final void onBitmapLoaded(Bitmap bitmap, String url, boolean added)
  {
    // cache only when the current url is the url of first or last image
    if (!gallery.bitmapCache.containsKey(url) && (gallery.imageUrls.get(0).url.equals(url) || gallery.imageUrls.get(gallery.imageUrls.size() - 1).url.equals(url)))
    {
      // Assumes imageUrls is non-empty. With a single image, the first and last checks test the
      // same URL, and containsKey keeps an existing entry from being replaced.
      gallery.bitmapCache.put(url, bitmap);
    }

    image.setImageBitmap(bitmap);
  }

  @Override public final void onBitmapError(String url)
  {
    timber.log.Timber.w("Error loading bitmap from: %s", url);
  }
}
