/*
 * Turns ViewPager scrolling into the walkthrough's visuals. On each scroll step it passes position
 * and offset to the gallery, picks the label text and its alpha, and updates the dots and both
 * buttons. The selection and state callbacks are empty, so everything follows onPageScrolled.
 */
package com.bridetia.app.onboarding.walkthrough;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.widget.TextView;

final class WalkthroughPageChangeListener implements ViewPager.OnPageChangeListener {
  final WalkthroughActivity activity;

  WalkthroughPageChangeListener(WalkthroughActivity activity) {
    this.activity = activity;
  }

  public final void onPageSelected(int position) {}

  public final void onPageScrollStateChanged(int state) {}

  public final void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
    WalkthroughGallery gallery = this.activity.gallery;
    int count = this.activity.adapter.getCount();
    gallery.currentPosition = pos;
    gallery.positionCount = count;
    gallery.offset = posOffset;
    gallery.invalidate();
    // Rounding pos plus offset picks the nearer page: pos 0 with offset 0.6 gives 1, so the label,
    // dots and buttons switch once a swipe passes halfway.
    String text = this.activity.getString(((Integer) WalkthroughActivity.PAGES.textIds.get(Math.round(((float) pos) + posOffset))).intValue());
    this.activity.label.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
    // View.setAlpha exists only from API 11; at offset 0.25 the alpha is |0.25 - 0.5| / 0.5 = 0.5.
    if (Build.VERSION.SDK_INT >= 11) {
      // Fade the label out towards the middle of a swipe and back in as the next page settles.
      this.activity.label.setAlpha(Math.abs(posOffset - 0.5f) / 0.5f);
    }
    int currentPosition = Math.round(((float) pos) + posOffset);
    this.activity.pageIndicator.setPagePosition(currentPosition);
    this.activity.updateButtonText(currentPosition);
    this.activity.updateCloseVisibility(currentPosition);
  }
}
