/*
 * Models the hotel details JSON returned by the hotel request, with each @Key naming the JSON
 * field that a public field is filled from. The nested static types mirror the nested JSON objects
 * and all implement Serializable, so the whole tree can be serialized along with the response. Two
 * helpers derive display data: one joins notification texts and the important info into one
 * string, and the other flattens facility ids across groups into a sorted list.
 */
package com.bridetia.data.hotels;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;
import com.bridetia.data.parsing.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public class HotelResponse implements ResponseData, Serializable {
    @Key("check_in_out")
    public CheckInOut checkInOut;
    @Key("city_tax_detail")
    public CityTaxDetail cityTaxDetail;
    @Key("city_tax_info")
    public String cityTaxInfo;
    @Key
    public String description;
    /**
     * Primitive fields such as id keep Java's default of 0 unless the JSON sets them.
     */
    @Key
    public int id;
    @Key
    public Images images;
    @Key("important_info")
    @VisibleForTesting
    public String importantInfo;
    @Key
    public Location location;
    @Key("max_child_age")
    public int maxChildAge;
    @Key
    public String name;
    @Key("review_summary")
    public Review review;
    @Key("star_rating")
    public StarRating starRating;
    /**
     * Initialised to an empty list rather than null, so getFacilityIds has a list to iterate.
     */
    @Key("facility_groups")
    public List<FacilityGroup> facilityGroups = new ArrayList();
    @Key("customer_notifications")
    @VisibleForTesting
    public List<CustomerNotification> customerNotifications = new ArrayList();

    public static class CheckInOut implements ResponseData, Serializable {
        @Key("check_in")
        public String checkIn;
        @Key("check_out")
        public String checkOut;
        @Key("latest_check_in_time")
        public String latestCheckIn;
    }

    public static class CityTaxDetail implements ResponseData, Serializable {
        @Key("amount")
        public int amount;
        @Key("basis")
        @VisibleForTesting
        public String basis;
        @Key("currency_code")
        public String currencyCode;

        public enum CityTaxType {
            PERCENTAGE,
            UNKNOWN
        }

        /**
         * Matching is exact and case-sensitive. A basis of "percentage" gives PERCENTAGE, while
         * any other value, including null or "Percentage", gives UNKNOWN.
         */
        public CityTaxType getCityTaxType() {
            return "percentage".equals(this.basis) ? CityTaxType.PERCENTAGE : CityTaxType.UNKNOWN;
        }
    }

    public static class CustomerNotification implements ResponseData, Serializable {
        @Key
        public String text;
    }

    public static class ImageUrl implements ResponseData, Serializable {
        @Key("url")
        public String url;
    }

    public static class Images implements ResponseData, Serializable {
        @Key("gallery")
        public List<ImageUrl> gallery;
    }

    public static class Location implements ResponseData, Serializable {
        @Key("address_line")
        public String address;
        @Key("city")
        public String city;
        @Key("lat")
        public double latitude;
        @Key("long")
        public double longitude;
        @Key("postcode")
        public String postcode;
    }

    public static class Review implements ResponseData, Serializable {
        @Key("count")
        public int count;
        @Key("overall")
        public float overall;
        @Key("spotlight")
        public ReviewSpotlight spotlight;
    }

    public static class ReviewSpotlight implements ResponseData, Serializable {
        /**
         * Kept private as the raw string, so outside callers read it only through getDate, which
         * parses it as a calendar date in UTC.
         */
        @Key("date")
        private String date;
        @Key("text")
        public String text;

        public LocalDate getDate() {
            return DateUtils.parseDateOrNull(this.date, DateTimeZone.UTC);
        }
    }

    public static class StarRating implements ResponseData, Serializable {
        @Key("number")
        public int number;
    }

    public static class FacilityGroup implements ResponseData, Serializable {
        @Key
        public List<Facility> facilities;

        public static class Facility implements ResponseData, Serializable {
            @Key
            public int id;
        }
    }

    /**
     * Builds the important-information text: each notification's text followed by a blank line,
     * then importantInfo, then the suffix after a space when one is given. With notifications "A"
     * and "B", importantInfo "C" and suffix "D", the result is "A\n\nB\n\nC D".
     */
    @NonNull
    public String getImportantInformationText(@Nullable String suffix) {
        StringBuilder builder = new StringBuilder();
        // A null notification list is skipped, so the text then starts directly with
        // importantInfo.
        if (this.customerNotifications != null) {
            for (CustomerNotification notification : this.customerNotifications) {
                builder.append(notification.text).append("\n\n");
            }
        }
        builder.append(this.importantInfo);
        if (suffix != null) {
            builder.append(" ").append(suffix);
        }
        return builder.toString();
    }

    /**
     * Collects the id of every facility across all groups, keeps duplicates and sorts ascending.
     * For example, groups [5, 2] and [3, 5] give [2, 3, 5, 5].
     */
    @NonNull
    public List<Integer> getFacilityIds() {
        List<Integer> result = new ArrayList<>();
        for (FacilityGroup group : this.facilityGroups) {
            for (FacilityGroup.Facility facility : group.facilities) {
                result.add(Integer.valueOf(facility.id));
            }
        }
        Collections.sort(result);
        return result;
    }
}
