/*
 * Contact button on the booking error screen. With exactly one phone number it dials that number
 * directly. With none or several it opens ContactNumbersActivity instead. List elements are read
 * as ContactDetails.PhoneNumber through a cast on the raw List.
 */
package com.bridetia.app.booking;

import android.content.Intent;
import android.view.View;

import com.bridetia.app.contact.ContactDialer;
import com.bridetia.app.contact.ContactNumbersActivity;
import com.bridetia.data.config.ContactDetails;

import java.util.List;

final class BookingErrorContactClickListener implements View.OnClickListener {
    final BookingErrorActivity activity;
    final List phoneNumbers;

    BookingErrorContactClickListener(BookingErrorActivity activity, List phoneNumbers) {
        this.activity = activity;
        this.phoneNumbers = phoneNumbers;
    }

    @Override public final void onClick(View widget) {
        // An empty list goes to the contact numbers screen rather than dialing, because only a
        // size of exactly 1 takes the dial branch.
        if (phoneNumbers.size() == 1) {
            ContactDialer.dial(activity, ((ContactDetails.PhoneNumber) phoneNumbers.get(0)).number);
        } else {
            activity.startActivity(new Intent(activity.context, ContactNumbersActivity.class));
        }
    }
}
