/*
 * Stores a campaign promotion id in the private "campaign_promotion" SharedPreferences file,
 * through one shared instance from getInstance.
 */
package com.bridetia.data.campaign;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

/**
 * Holds {@link android.content.SharedPreferences} for campaign configuration values
 *
 */
@SuppressWarnings("FieldCanBeLocal")
public final class CampaignPreferences {

    public final Context context;

    @VisibleForTesting
    private CampaignPreferences(Context context) {
        this.context = context;
    }

    private static CampaignPreferences instance;

    /**
     * Creates the instance on the first call only; later Context arguments are ignored.
     */
    public static CampaignPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new CampaignPreferences(context);
        }
        return instance;
    }

    public void setPromotionId(@NonNull String promotionId) {
        // Writes asynchronously with apply(), replacing any earlier promotion id.
        context.getSharedPreferences("campaign_promotion", Context.MODE_PRIVATE).edit().putString(PREF_CAMPAIGN_PROMOTION_ID, promotionId).apply();
    }

    private static final String PREF_CAMPAIGN_PROMOTION_ID = "pref_campaign_promotion_id";


}
