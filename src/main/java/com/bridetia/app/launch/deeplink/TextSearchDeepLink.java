/*
 * Holds a search parameter, an arrival date and a night count, and when opened asks HomeActivity
 * for a search intent built from them, then starts it from the given activity. Instances never
 * change after construction and compare by value over all three fields, so two links with equal
 * fields are equal and hash alike. Any of the three fields may be null.
 */
package com.bridetia.app.launch.deeplink;

import android.app.Activity;
import android.content.Intent;

import com.bridetia.app.search.HomeActivity;
import com.bridetia.app.search.query.SearchParameter;

import org.joda.time.LocalDate;

public final class TextSearchDeepLink
        implements DeepLink {

    private final SearchParameter mSearchParameter;
    private final LocalDate mArrivalDate;
    /**
     * Boxed so that a missing night count can be null; the value is handed to the intent builder
     * as it is.
     */
    private final Integer mNights;

    public TextSearchDeepLink(SearchParameter parameter, LocalDate arrivalDate, Integer nights) {
        this.mSearchParameter = parameter;
        this.mArrivalDate = arrivalDate;
        this.mNights = nights;
    }

    @Override
    public void open(Activity context) {

        // The intent is built against the application context, while startActivity is still called
        // on the activity passed in.
        Intent intentToStart =
                HomeActivity.createSearchIntent(context.getApplicationContext(),
                                                mSearchParameter,
                                                mArrivalDate,
                                                mNights);

        context.startActivity(intentToStart);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
        final TextSearchDeepLink that = (TextSearchDeepLink) o;
        // Each field is compared null-safely: two nulls match, and a null never matches a non-null
        // value.
        if (mSearchParameter != null ? !mSearchParameter.equals(that.mSearchParameter) : that.mSearchParameter != null) { return false; }
        if (mArrivalDate != null ? !mArrivalDate.equals(that.mArrivalDate) : that.mArrivalDate != null) { return false; }
        return mNights != null ? mNights.equals(that.mNights) : that.mNights == null;
    }

    @Override
    public int hashCode() {
        int result = mSearchParameter != null ? mSearchParameter.hashCode() : 0;
        // Example: a parameter hashing to 1, a date hashing to 2 and 3 nights give 1, then
        // 31*1+2=33, then 31*33+3=1026; a null field adds 0 at its step.
        result = 31 * result + (mArrivalDate != null ? mArrivalDate.hashCode() : 0);
        result = 31 * result + (mNights != null ? mNights.hashCode() : 0);
        return result;
    }

    @SuppressWarnings("StringBufferReplaceableByString")
    @Override
    public String toString() {
        return "TextSearchDeepLink{" +
                "mSearchParameter=" + mSearchParameter +
                ", mArrivalDate=" + mArrivalDate +
                ", mNights=" + mNights +
                '}';
    }
}
