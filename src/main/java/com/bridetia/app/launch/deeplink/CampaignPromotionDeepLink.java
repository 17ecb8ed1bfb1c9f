/*
 * Deep link for a campaign promotion. Opening it stores the promotion id in the app's campaign
 * preferences and then starts the home screen, so the id is saved before home is launched.
 * Equality and hash code depend on the id alone.
 */
package com.bridetia.app.launch.deeplink;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.bridetia.data.campaign.CampaignPreferences;
import com.bridetia.app.search.HomeActivity;

public final class CampaignPromotionDeepLink implements DeepLink {

    @NonNull private String promotionId;

    public CampaignPromotionDeepLink(@NonNull String promotionId) {
        this.promotionId = promotionId;
    }

    @Override public void open(Activity activity) {
        // This is saved first so that the preference already holds the id when the home intent is
        // started.
        CampaignPreferences.getInstance(activity.getApplicationContext()).setPromotionId(promotionId);

        activity.startActivity(HomeActivity.createIntent(activity.getApplicationContext()));
    }

    @Override public boolean equals(Object o) {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;
        CampaignPromotionDeepLink that = (CampaignPromotionDeepLink) o;
        return promotionId.equals(that.promotionId);
    }

    @Override public int hashCode() {
        return promotionId.hashCode();
    }

    @Override public String toString() {
        return "CampaignPromotionDeepLink{" +
                "mPromotionId='" + promotionId + '\'' +
                '}';
    }
}
