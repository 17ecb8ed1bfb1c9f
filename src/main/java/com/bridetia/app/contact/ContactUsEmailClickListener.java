/*
 * Click handler for the email link on ContactUsActivity. It builds a mailto SENDTO intent
 * addressed from a string resource, adds a subject from another resource, and wraps the intent in
 * a chooser titled from a third.
 */
package com.bridetia.app.contact;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bridetia.R;

final class ContactUsEmailClickListener implements View.OnClickListener {
  final ContactUsActivity activity;

  ContactUsEmailClickListener(ContactUsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    final Context context = activity;
    try {
      // Uri.fromParts encodes the address as the scheme-specific part, so characters in it need no
      // manual escaping.
      final Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
          Uri.fromParts("mailto", context.getString(R.string.contact_us_email_address), null));
      emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.contact_us_email_subject));
      context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.contact_us_email_chooser_title)));
    } catch (ActivityNotFoundException e) {
      timber.log.Timber.e(e, "Device does not have an email app.");
    }
  }
}
