/*
 * Shows the loaded map pin bitmap in its ImageView and then makes the activity's map pin view
 * group visible, so the group appears only after an image arrives. On error nothing happens, and
 * the group keeps whatever visibility it had.
 */
package com.bridetia.app.hotels;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bridetia.R;
import com.bridetia.util.bitmap.ImageLoader;

final class MapPinImageCallback implements ImageLoader.Callback
{
  final HotelDetailsActivity activity;
  final ImageView image;

  MapPinImageCallback(HotelDetailsActivity activity, ImageView image)
  {
    this.activity = activity;
    this.image = image;
  }

  @Override public final void onBitmapLoaded(Bitmap bitmap, String url, boolean added)
  {
    image.setImageBitmap(bitmap);
    activity.findViewById(R.id.hotel_details_viewgroup_map_pin).setVisibility(View.VISIBLE);
  }

  @Override public final void onBitmapError(String url) { }
}
