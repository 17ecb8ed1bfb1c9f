/*
 * Click handler for one row of ContactNumbersActivity. It dials that row's number and then
 * finishes the activity; the finish still happens when no dialer exists, because dial logs and
 * swallows that failure.
 */
package com.bridetia.app.contact;

import android.view.View;

import com.bridetia.data.config.ContactDetails;

final class ContactNumberClickListener implements View.OnClickListener {
  final ContactNumbersActivity activity;
  final ContactDetails.PhoneNumber phoneNumber;

  ContactNumberClickListener(ContactNumbersActivity activity, ContactDetails.PhoneNumber phoneNumber) {
    this.activity = activity;
    this.phoneNumber = phoneNumber;
  }

  @Override
  public void onClick(final View v) {
    ContactDialer.dial(activity, phoneNumber.number);
    activity.finish();
  }
}
