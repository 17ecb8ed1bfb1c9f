/*
 * Event pairing a promotion code with a search term; both fields are public and not final.
 */
package com.bridetia.app.payload;

public final class CampaignPromotionSearchCriteriaEvent {
    public String promotionCode;
    public String searchTerm;

    public CampaignPromotionSearchCriteriaEvent(String promotionCode, String searchTerm) {
        this.promotionCode = promotionCode;
        this.searchTerm = searchTerm;
    }
}
