/*
 * Describes the action part of a push notification as google-api-client JSON mappings, where each
 * @Key field takes the JSON key of the same name. Each top-level field is one kind of action and
 * stays null when its key is absent. The mapper keeps an action only when exactly one field is
 * non-null.
 */
package com.bridetia.data.pushnotifications;

import android.support.annotation.Nullable;

import com.google.api.client.util.Key;

public class PushNotificationActionDto {
    @Key @Nullable public HotelDetailsActionDto hotel;
    @Key @Nullable public SearchResultsActionDto search;
    @Key @Nullable public VoucherPromotionActionDto promotion;
    @Key @Nullable public CampaignPromotionActionDto campaign;
    @Key @Nullable public HomeActionDto home;

    public static class HotelDetailsActionDto {
        @Key public Integer id;
        @Key @Nullable public String date;
        @Key @Nullable public Integer nights;
    }

    public static class SearchResultsActionDto {
        @Key @Nullable public String date;
        @Key @Nullable public Integer nights;
        @Key @Nullable public Integer area;
        @Key @Nullable public Integer keyword;
        @Key @Nullable public String location;
        @Key public String text;
    }

    public static class VoucherPromotionActionDto {
        @Key public String id;
        @Key public String content;
        @Key public String expiryDate;
    }

    public static class CampaignPromotionActionDto {
        @Key public String id;
    }

    /**
     * Has no fields, so only its presence as a non-null home value matters.
     */
    public static class HomeActionDto {
    }
}
