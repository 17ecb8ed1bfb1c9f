package com.bridetia.app.promotions;

import android.view.View;

import com.bridetia.domain.promotion.Hook;

/**
 * Forwards a click on a gallery page with the promotion bound at construction.
 */
final class PromotionGalleryClickListener implements View.OnClickListener {

  final PromotionGalleryView.PromotionPagerAdapter adapter;
  final Hook promotion;

  PromotionGalleryClickListener(final PromotionGalleryView.PromotionPagerAdapter adapter, Hook promotion) {
    super();
    this.adapter = adapter;
    this.promotion = promotion;
  }

  @Override
  public void onClick(View v) {
    // With no listener registered, the click is dropped.
    if (adapter.this$0.clickListener != null) {
      adapter.this$0.clickListener.onPromotionClicked(this.promotion);
    }
  }
}
