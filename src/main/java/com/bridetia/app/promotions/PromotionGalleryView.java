/*
 * Horizontal pager of promotion pages with a circle page indicator. setPromotions wraps the hooks
 * in a new PromotionPagerAdapter and points the indicator at the pager. The adapter builds a
 * PromotionView for each page on demand, each with a click listener bound to this gallery and that
 * page's hook. The listener passed to setOnPromotionClickListener is kept in a package-visible
 * field, and each per-page listener is handed this gallery.
 */
package com.bridetia.app.promotions;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bridetia.R;
import com.bridetia.domain.promotion.Hook;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class PromotionGalleryView extends FrameLayout {

  public interface OnPromotionClickListener {
    void onPromotionClick(Hook hook);
  }

  private final ViewPager viewPager;
  private final CircleIndicator pageIndicator;

  OnPromotionClickListener clickListener;

  public PromotionGalleryView(Context context) {
    this(context, null);
  }

  public PromotionGalleryView(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public PromotionGalleryView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    LayoutInflater.from(context).inflate(R.layout.promotion_gallery, this);
    viewPager = (ViewPager) findViewById(R.id.promotion_gallery_viewpager);
    pageIndicator = (CircleIndicator) findViewById(R.id.promotion_gallery_pageindicator);
  }

  /**
   * Each call installs a new adapter over the given list, dropping pages from any earlier list,
   * then points the indicator at the pager.
   */
  public void setPromotions(List<Hook> hooks) {
    PromotionPagerAdapter adapter = new PromotionPagerAdapter(hooks);
    viewPager.setAdapter(adapter);
    pageIndicator.setViewPager(viewPager);
  }

  public void setOnPromotionClickListener(OnPromotionClickListener listener) {
    clickListener = listener;
  }

  final class PromotionPagerAdapter extends PagerAdapter {
    private final List<Hook> promotions;

    private PromotionPagerAdapter(List<Hook> promotions) {
      this.promotions = promotions;
    }

    @Override public final int getCount() {
      return promotions.size();
    }

    /**
     * Pages are keyed by the view itself, since instantiateItem returns the view it added.
     */
    @Override public final boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    /**
     * A fresh PromotionView is made every time the pager asks for a position. Nothing is reused,
     * and destroyItem removes the view from the container again.
     */
    @Override public final Object instantiateItem(ViewGroup container, int position) {
      PromotionView view = new PromotionView(getContext());
      Hook promotion = promotions.get(position);
      view.setPromotionData(promotion);
      view.setOnClickListener(new PromotionGalleryClickListener(PromotionGalleryView.this, promotion));
      container.addView(view);
      return view;
    }

    @Override public final void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }
  }
}
