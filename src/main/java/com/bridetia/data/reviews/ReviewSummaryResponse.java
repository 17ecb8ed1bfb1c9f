/*
 * JSON response model for a hotel's review summary, holding the total review count, overall score,
 * recommend percentage and six category scores. The scores block is private and read only through
 * getters that fall back to zero when it is absent.
 */
package com.bridetia.data.reviews;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;

public class ReviewSummaryResponse implements ResponseData {
    @Key("counts") public Counts counts;
    @Key("statistics") public Statistics statistics;
    @Key("percentages") public Percentages percentages;
    /**
     * Null when the server omits the scores object; each getter below checks for that before
     * reading a field.
     */
    @Key("scores") private Scores scores;

    public static class Counts implements ResponseData {
        @Key("total") public int total;
    }

    public static class Statistics implements ResponseData {
        @Key("overall") public float overall;
    }

    public static class Percentages implements ResponseData {
        @Key("recommend") public float recommend;
    }

    public static class Scores implements ResponseData {
        @Key("customer_service") public int customerService;
        @Key("cleanliness") public int cleanliness;
        @Key("room_quality") public int roomQuality;
        @Key("value") public int value;
        @Key("food_quality") public int foodQuality;
        @Key("family") public int family;
    }

    /**
     * Returns 0 both when scores is missing and when the customer_service key is absent, since an
     * unset int field keeps its default value.
     */
    public int getCustomerServiceScore() {
        return scores != null ? scores.customerService : 0;
    }

    public int getCleanlinessScore() {
        return scores != null ? scores.cleanliness : 0;
    }

    public int getRoomQualityScore() {
        return scores != null ? scores.roomQuality : 0;
    }

    public int getValueScore() {
        return scores != null ? scores.value : 0;
    }

    public int getFoodQualityScore() {
        return scores != null ? scores.foodQuality : 0;
    }

    public int getFamilyScore() {
        return scores != null ? scores.family : 0;
    }
}
