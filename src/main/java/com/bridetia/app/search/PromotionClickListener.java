/*
 * Handles a tap on a promotion in the gallery by recording a "promotion_selected" analytics event
 * typed with the hook's analytics id, then launching the hook's action intent from the home
 * activity.
 */
package com.bridetia.app.search;

import android.content.Intent;

import com.bridetia.app.promotions.PromotionGalleryView;
import com.bridetia.domain.promotion.Hook;
import com.bridetia.external.analytics.EventParamsBuilder;

final class PromotionClickListener implements PromotionGalleryView.OnPromotionClickListener {
    final HomeActivity activity;

    PromotionClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPromotionClick(Hook hook) {
        SearchTrackingHelper tracking = activity.analytics;
        String analyticsId = hook.getAnalyticsId();
        tracking.tracker.trackEventWithLabel("promotion", "promotion_selected",
                new EventParamsBuilder().put("type", analyticsId).build());
        Intent intent = hook.getActionIntent(activity.context);
        // A hook that gives no action intent is still tracked, but nothing is opened.
        if (intent != null) {
            activity.startActivityForResult(intent, 5);
        }
    }
}
