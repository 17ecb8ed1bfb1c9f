/*
 * Static helpers for the contact screens. dial hands a number to the device's dialer, and
 * getPhoneNumbers reads the configured numbers that ContactUsActivity and ContactNumbersActivity
 * display.
 */
package com.bridetia.app.contact;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bridetia.app.config.ConfigLoader;
import com.bridetia.data.config.ContactDetails;

import java.util.List;

public final class ContactDialer {

  public static void dial(final Context context, final String telephoneNumber) {
    try {
      // ACTION_DIAL opens the dialer with the number filled in but does not place the call. For
      // the number 12345 the data URI is tel:12345.
      final Intent dialerIntent = new Intent(Intent.ACTION_DIAL);
      dialerIntent.setData(Uri.parse("tel:" + telephoneNumber));
      context.startActivity(dialerIntent);

    } catch (ActivityNotFoundException e) {
      // The exception is logged and not rethrown, so callers carry on when the device has no
      // dialer.
      timber.log.Timber.e(e, "Device does not have a dialler.");
    }
  }

  public static List<ContactDetails.PhoneNumber> getPhoneNumbers(final Context context) {
    return ConfigLoader.loadConfig(context).contactDetails.phoneNumbers;
  }
}
