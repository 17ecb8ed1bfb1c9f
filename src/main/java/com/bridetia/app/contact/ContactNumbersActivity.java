/*
 * Screen listing every configured contact number as one inflated row per entry, each showing a
 * country name and the formatted number. ContactUsPhoneClickListener opens it when more than one
 * number is configured. Tapping a number dials it and closes this screen.
 */
package com.bridetia.app.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.accounts.AccountCountries;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.data.config.ContactDetails;
import com.bridetia.util.CountriesLoader;

import java.util.List;

public class ContactNumbersActivity extends NetworkActivity {
  /**
   * Here this has static type ContactNumbersActivity, so inject(this) selects the matching
   * ActivityInjector overload. final stops subclasses from rerouting the call.
   */
  @Override
  public final void injectMembers(final ActivityInjector injector) {
    injector.inject(this);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.contact_numbers);
    setTitle(getString(R.string.contact_numbers_title));

    final ViewGroup group = (ViewGroup) findViewById(R.id.contact_numbers_viewgroup);
    // context and utils are inherited fields filled by injection, so they must be set before
    // onCreate runs.
    final List<ContactDetails.PhoneNumber> phoneNumbers = ContactDialer.getPhoneNumbers(context);
    final AccountCountries countries = CountriesLoader.loadCountries(context);
    for (ContactDetails.PhoneNumber phoneNumber : phoneNumbers) {
      // attachToRoot is false, so inflate returns the row itself, laid out with the group's
      // parameters. The row is added explicitly at the end of the loop.
      final View phoneNumberView = LayoutInflater.from(context)
          .inflate(R.layout.contact_number, group, false);

      final TextView countryTextView = (TextView) phoneNumberView
          .findViewById(R.id.contact_number_textview_country);
      // The entry's countryCode is looked up in the loaded country list, and the match's getName
      // result is shown.
      countryTextView.setText(countries.findByCode(phoneNumber.countryCode).getName(context));

      final TextView numberTextView = (TextView) phoneNumberView
          .findViewById(R.id.contact_number_textview_number);
      numberTextView.setText(phoneNumber.formattedNumber);
      numberTextView.setOnClickListener(new ContactNumberClickListener(this, phoneNumber));

      group.addView(phoneNumberView);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Posted on every start, including a return to this screen, not only on first creation.
    utils.post(new ScreenStartEvent("contact_numbers"));
  }
}
