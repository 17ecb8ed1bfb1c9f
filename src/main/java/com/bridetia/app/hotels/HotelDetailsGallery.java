/*
 * Shows a hotel's images as pages of a looping view pager, one ImageView per URL. setImageUrls
 * stores the list and installs a fresh adapter. The adapter shows the bitmap from bitmapCache when
 * the URL is already there. Otherwise it starts an ImageLoader request and keeps the request
 * handle in the view's tag, so destroyItem can cancel it when the page goes away.
 */
package com.bridetia.app.hotels;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridetia.app.widgets.AutoLoopingViewPager;
import com.bridetia.data.hotels.HotelResponse;
import com.bridetia.util.bitmap.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class HotelDetailsGallery extends AutoLoopingViewPager {

  List<HotelResponse.ImageUrl> imageUrls;

  /**
   * Keyed by image URL. instantiateItem looks here before downloading, and the gallery itself is
   * handed to each load callback.
   */
  final HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

  public HotelDetailsGallery(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setImageUrls(List<HotelResponse.ImageUrl> imageUrls) {

    this.imageUrls = imageUrls;
    // A new adapter makes the pager rebuild every page for the new list; a null list gives zero
    // pages.
    setAdapter(new ImageAdapter());
  }

  private final class ImageAdapter extends PagerAdapter {

    @Override
    public final int getCount() {

      return HotelDetailsGallery.this.imageUrls == null ? 0 :
          HotelDetailsGallery.this.imageUrls.size();
    }

    @Override public final boolean isViewFromObject(View view, Object object) {

      // Each page's key object is the ImageView itself, as returned by instantiateItem.
      return view == object;
    }

    @Override public final Object instantiateItem(ViewGroup container, int position) {

      // Create an ImageView to show the image
      ImageView imageView = new ImageView(getContext());
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      container.addView(imageView);

      // Look in our cache for this image
      String url = imageUrls.get(position).url;
      Bitmap b = bitmapCache.get(url);

      // If we have it, show it
      if (b != null) imageView.setImageBitmap(b);

      // Otherwise download it
      else imageView.setTag(ImageLoader.getInstance().load(url, getWidth(), getHeight(), Bitmap.Config.ARGB_8888, new GalleryImageCallback
          (HotelDetailsGallery.this, imageView)));

      return imageView;
    }

    @Override public final void destroyItem(ViewGroup container, int position, Object object) {

      // Cancel download of this item
      View view = (View) object;
      // Views filled from the cache never get a tag, so the null check skips them.
      ImageLoader.Request tag = (ImageLoader.Request) view.getTag();
      if (tag != null) tag.cancel();

      // Remove this item
      container.removeView(view);
    }
  }
}
