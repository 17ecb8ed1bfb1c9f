/*
 * Updates a FeatureCardView's navigation controls on page selection, based on where the page sits
 * among its pageViews; scroll callbacks are ignored.
 */
package com.bridetia.app.widgets;

import android.support.v4.view.ViewPager;

final class FeatureCardPageListener implements ViewPager.OnPageChangeListener {

    final FeatureCardView view;

    FeatureCardPageListener(FeatureCardView view) {
        this.view = view;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // With zero or one page, the navigation state is left untouched.
        if (view.pageViews.size() <= 1) {
            return;
        }

        // For three pages, position 0 gives (false, true), position 2 gives (true, false) and
        // position 1 gives (true, true).
        if (position == 0) {
            view.setNavigationVisible(false, true);
        } else if (position == view.pageViews.size() - 1) {
            view.setNavigationVisible(true, false);
        } else {
            view.setNavigationVisible(true, true);
        }
    }
}
