/*
 * Hotel details link that rebuilds a back stack. Opening it sends a pending intent for a two-entry
 * task stack, home first and hotel details on top, so leaving details lands on home. Missing date
 * and nights are filled in at construction, and equality covers the id, the date and the nights.
 */
package com.bridetia.app.launch.deeplink;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.bridetia.app.hotels.HotelDetailsActivity;
import com.bridetia.app.search.HomeActivity;

import org.joda.time.LocalDate;

public final class HotelDetailsDeepLink implements DeepLink {
    private final String hotelId;
    private LocalDate arrivalDate;
    private Integer nights;

    public HotelDetailsDeepLink(String hotelId, LocalDate arrivalDate, Integer nights) {
        this.hotelId = hotelId;
        // Defaults are today when no date came with the link and one night when no count did. Two
        // undated links built on different days therefore differ in equals.
        this.arrivalDate = arrivalDate != null ? arrivalDate : LocalDate.now();
        this.nights = nights != null ? nights : 1;
    }

    @Override public void open(Activity activity) {
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(activity.getApplicationContext());

        final Intent homeIntent = HomeActivity.createIntent(activity.getApplicationContext());
        // CLEAR_TOP brings an existing home instance in the task to the front and removes
        // everything above it, instead of stacking a second home.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        stackBuilder.addNextIntent(homeIntent);

        stackBuilder.addNextIntent(HotelDetailsActivity.createIntent(activity.getApplicationContext(), Integer.parseInt(hotelId), arrivalDate, nights));

        try {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and
            // replaces its extras, so the latest hotel and dates win.
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT).send();
        } catch ( PendingIntent.CanceledException exception ) {
            timber.log.Timber.e(exception, "This should never happen, cannot get Pending Intent from taskStackBuilder");
        }
    }

    @Override public boolean equals(Object o) {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;
        HotelDetailsDeepLink that = (HotelDetailsDeepLink) o;
        if ( hotelId != null ? !hotelId.equals(that.hotelId) : that.hotelId != null ) return false;
        if ( arrivalDate != null ? !arrivalDate.equals(that.arrivalDate) : that.arrivalDate != null ) return false;
        return nights != null ? nights.equals(that.nights) : that.nights == null;
    }

    @Override public int hashCode() {
        int result = hotelId != null ? hotelId.hashCode() : 0;
        result = 31 * result + (arrivalDate != null ? arrivalDate.hashCode() : 0);
        result = 31 * result + (nights != null ? nights.hashCode() : 0);
        return result;
    }

    @Override public String toString() {
        return "HotelDetailsDeepLink{" +
                "mHotelID='" + hotelId + '\'' +
                ", mArrivalDate=" + arrivalDate +
                ", mNights=" + nights +
                '}';
    }
}
