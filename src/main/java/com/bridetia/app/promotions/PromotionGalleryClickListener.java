/*
 * Forwards a click on one gallery item to the gallery view's promotion click listener, passing
 * along the Hook that the item was created for.
 */
package com.bridetia.app.promotions;

import android.view.View;

import com.bridetia.domain.promotion.Hook;

final class PromotionGalleryClickListener implements View.OnClickListener {

  final PromotionGalleryView galleryView;
  final Hook promotion;

  PromotionGalleryClickListener(final PromotionGalleryView galleryView, Hook promotion) {
    super();
    this.galleryView = galleryView;
    this.promotion = promotion;
  }

  @Override
  public void onClick(View v) {
    // The listener is read at click time, so one set after this object was made still applies;
    // while it is null, clicks do nothing.
    if (galleryView.clickListener != null) {
      galleryView.clickListener.onPromotionClick(this.promotion);
    }
  }
}
