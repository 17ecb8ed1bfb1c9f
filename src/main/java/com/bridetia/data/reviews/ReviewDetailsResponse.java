/*
 * JSON response model for a hotel's review list. Each review holds author fields, title, text, a
 * date string and an overall rating.
 */
package com.bridetia.data.reviews;

import com.google.api.client.util.Key;
import com.bridetia.data.parsing.DateUtils;
import com.bridetia.data.net.ResponseData;

import java.util.List;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public class ReviewDetailsResponse implements ResponseData {
    @Key("reviews") public List<ReviewDetail> reviews;

    public static class ReviewDetail implements ResponseData {
        @Key("from") public String from;
        @Key("by") public String by;
        @Key("title") public String title;
        @Key("text") public String text;
        @Key("date") public String date;
        @Key("ratings") public RatingDetails ratingDetails;

        /**
         * The date is kept as a raw string and parsed in UTC through DateUtils on every call, so a
         * malformed value only surfaces when this method runs.
         */
        public LocalDate getDate() {
            return DateUtils.parseDateOrNull(date, DateTimeZone.UTC);
        }
    }

    public static class RatingDetails implements ResponseData {
        @Key("overall") public float overall;
    }
}
