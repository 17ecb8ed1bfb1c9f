/*
 * Click handler for ContactUsActivity's phone entry. The first tap after a resume either dials the
 * only number or opens ContactNumbersActivity, and later taps are ignored until onResume clears
 * hasClicked.
 */
package com.bridetia.app.contact;

import android.content.Intent;
import android.view.View;

import com.bridetia.data.config.ContactDetails;

import java.util.List;

final class ContactUsPhoneClickListener implements View.OnClickListener {
  final ContactUsActivity activity;
  /**
   * This is a raw List, so elements are cast to ContactDetails.PhoneNumber when read.
   * ContactUsActivity only attaches this listener with a non-empty list.
   */
  final List phoneNumbers;

  ContactUsPhoneClickListener(ContactUsActivity activity, List phoneNumbers) {
    this.activity = activity;
    this.phoneNumbers = phoneNumbers;
  }

  @Override
  public void onClick(final View v) {
    // Ignore repeated taps until the activity is resumed again.
    if(!activity.hasClicked){
      activity.hasClicked=true;
      // A size of 1 dials directly; any larger size opens the full list screen, built with the
      // activity's injected context.
      if (phoneNumbers.size() == 1) {
        ContactDialer.dial(activity, ((ContactDetails.PhoneNumber) phoneNumbers.get(0)).number);
      } else {
        final Intent intent = new Intent(activity.context, ContactNumbersActivity.class);
        activity.startActivity(intent);
      }
    }
  }
}
