/*
 * Supplies the pager with empty transparent views, one per walkthrough page, so the ViewPager
 * handles swiping while the gallery and label draw what the user sees.
 */
package com.bridetia.app.onboarding.walkthrough;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class WalkthroughPagerAdapter extends PagerAdapter {
    final WalkthroughActivity activity;

    WalkthroughPagerAdapter(WalkthroughActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return WalkthroughActivity.PAGES.count;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the added view itself as the page key, so an identity comparison
        // is enough.
        return view == obj;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View tempView = new View(this.activity.context);
        tempView.setBackgroundColor(this.activity.getResources().getColor(android.R.color.transparent));
        container.addView(tempView);
        return tempView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
