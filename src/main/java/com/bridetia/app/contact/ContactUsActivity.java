/*
 * Contact-us screen with a navigation drawer. It shows an email link that opens a chooser, and a
 * phone entry whose label and tap action depend on how many numbers are configured. The hasClicked
 * flag, shared with ContactUsPhoneClickListener, limits the phone entry to one action per resume.
 */
package com.bridetia.app.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.navigation.NavigationItem;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.data.config.ContactDetails;

import java.util.List;

public class ContactUsActivity extends NetworkActivity {

  /**
   * Set by ContactUsPhoneClickListener on the first tap and cleared in onResume. It is
   * package-private so that listener can reach it.
   */
  boolean hasClicked=false;

  @Override
  public final void injectMembers(final ActivityInjector injector) {
    injector.inject(this);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final Intent intent = getIntent();

    setContentView(R.layout.contact_us);
    setTitle(getString(R.string.contact_us_title));
    setupDrawer(NavigationItem.ACTION_CONTACT_US);

    final View emailView = findViewById(R.id.contact_us_textview_email);
    emailView.setOnClickListener(new ContactUsEmailClickListener(this));

    final List<ContactDetails.PhoneNumber> phoneNumbers = ContactDialer.getPhoneNumbers(context);
    // With a list of size 1, the label shows that number and a tap dials it. With three numbers,
    // the label shows the generic contact-numbers text and a tap opens ContactNumbersActivity. A
    // null or empty list logs a warning and leaves the phone view without a listener.
    if (phoneNumbers != null && phoneNumbers.size() > 0) {
      final TextView telephoneTextView = (TextView) findViewById(R.id.contact_us_textview_phone);
      if (phoneNumbers.size() == 1) {
        telephoneTextView.setText(phoneNumbers.get(0).formattedNumber);
      } else {
        telephoneTextView.setText(context.getString(R.string.contact_us_contact_numbers));
      }
      telephoneTextView.setOnClickListener(new ContactUsPhoneClickListener(this, phoneNumbers));
    } else {
      timber.log.Timber.w("Can not got any contact information");
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    utils.post(new ScreenStartEvent("contact_us"));
  }
  @Override
  public void onResume(){
    super.onResume();
    // Clearing the flag here re-enables the phone entry when the user comes back, for example
    // after leaving the dialer.
    hasClicked=false;
  }
}
