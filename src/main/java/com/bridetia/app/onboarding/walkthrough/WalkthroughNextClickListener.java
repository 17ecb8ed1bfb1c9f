/*
 * Advances the walkthrough by one page on each tap of the action button; on the last page it ends
 * the walkthrough instead.
 */
package com.bridetia.app.onboarding.walkthrough;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

final class WalkthroughNextClickListener implements View.OnClickListener {
    final WalkthroughActivity activity;
    final ViewPager pager;

    WalkthroughNextClickListener(WalkthroughActivity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public final void onClick(View v) {
        int currentPage = this.pager.getCurrentItem();
        // With two pages, a tap on page 0 scrolls smoothly to page 1, and a tap on page 1 logs
        // "get_started", returns RESULT_OK and finishes.
        if (currentPage == WalkthroughActivity.PAGES.count - 1) {
            this.activity.trackDismissal("get_started");
            this.activity.setResult(Activity.RESULT_OK, null);
            this.activity.finish();
            return;
        }
        this.pager.setCurrentItem(currentPage + 1, true);
    }
}
