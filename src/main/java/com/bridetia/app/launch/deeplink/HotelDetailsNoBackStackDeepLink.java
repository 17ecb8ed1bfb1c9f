/*
 * Opens hotel details straight on top of the calling activity with no home entry beneath it,
 * always for today and two nights. Only the numeric id is stored, and it serves as both the
 * equality key and the hash code.
 */
package com.bridetia.app.launch.deeplink;

import android.app.Activity;

import com.bridetia.app.hotels.HotelDetailsActivity;

import org.joda.time.LocalDate;

public final class HotelDetailsNoBackStackDeepLink implements DeepLink {

    private final int hotelId;

    public HotelDetailsNoBackStackDeepLink(int hotelId) {
        this.hotelId = hotelId;
    }

    @Override public void open(Activity activity) {
        activity.startActivity(HotelDetailsActivity.createIntent(activity.getApplicationContext(), hotelId, LocalDate.now(), 2));
    }

    @Override public boolean equals(Object o) {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;

        HotelDetailsNoBackStackDeepLink that = (HotelDetailsNoBackStackDeepLink) o;
        return hotelId == that.hotelId;
    }

    @Override public int hashCode() {
        return hotelId;
    }

    @Override public String toString() {
        return "HotelDetailsNoBackStackDeepLink{" + "mHotelId=" + hotelId + '}';
    }
}
