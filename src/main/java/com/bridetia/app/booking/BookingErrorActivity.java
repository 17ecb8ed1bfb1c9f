/*
 * Shows a booking error screen for an enquiry passed as a serializable intent extra, with body
 * text carrying the enquiry's lCode. createIntent builds the launching intent, and onCreate reads
 * it through readPendingAction, finishing at once if the enquiry is missing. When contact numbers
 * exist, the call button gets a listener holding them. Back presses are swallowed, so this screen
 * cannot be left with the back key.
 */
package com.bridetia.app.booking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.contact.ContactDialer;
import com.bridetia.app.navigation.NavigationItem;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.data.booking.enquiry.EnquiryResponse;
import com.bridetia.data.config.ContactDetails;
import com.bridetia.util.BundleUtils;
import com.bridetia.util.ViewUtils;

import java.util.List;

public class BookingErrorActivity extends BookingFlowActivity {

	private EnquiryResponse enquiry;

	public BookingErrorActivity() {
		// Flow type 3 goes to the base class, which uses it to build the broadcast filter for
		// booking push notifications.
		super(3);
	}

	public static Intent createIntent(Context context, EnquiryResponse enquiryResponse) {
		Intent intent = new Intent(context, BookingErrorActivity.class);
		intent.putExtra("extra_enquiry", enquiryResponse);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The enquiry must be read here before the body text below uses enquiry.lCode; the base
		// onCreate has already registered the notification receiver, which onDestroy releases
		// after finish.
		if (!readPendingAction(getIntent())) {
			timber.log.Timber.w("Activity called with incorrect Extras: %s", BundleUtils.bundleToString(getIntent().getExtras()));
			finish();
		} else {
			setContentView(R.layout.booking_confirmation_error);
			setActionBarTitle(getString(R.string.booking_confirmation_error_title));

			List<ContactDetails.PhoneNumber> numbers = ContactDialer.getPhoneNumbers(context);
			if (numbers != null && numbers.size() > 0) {
				TextView textView = (TextView) findViewById(R.id.booking_confirmation_error_textview_body);
				String text;
				// With several numbers the contact part is left empty because no single number can
				// be named; for example, two numbers give the body with the lCode and an empty
				// contact.
				if (numbers.size() == 1) {
					String contact = getString(R.string.booking_confirmation_error_number, numbers.get(0).formattedNumber);
					text = getString(R.string.booking_confirmation_error_body, enquiry.lCode, contact);
				} else {
					text = getString(R.string.booking_confirmation_error_body, enquiry.lCode, "");
				}
				textView.setText(ViewUtils.applyBoldTypeface(context, text));

				View button = this.findViewById(R.id.booking_confirmation_error_button_call);
				button.setOnClickListener(new BookingErrorContactClickListener(this, numbers));
			} else {
				timber.log.Timber.w("Can not got any contact information");
			}

			setupDrawer((NavigationItem) null);
		}
	}

	@Override
	public final void injectMembers(final ActivityInjector injector) {
		injector.inject(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		utils.post(new ScreenStartEvent("booking_error"));
	}

	@Override
	public final boolean readPendingAction(Intent intent) {
		enquiry = (EnquiryResponse)intent.getSerializableExtra("extra_enquiry");
		// Short-circuit: when the enquiry is missing the base method is skipped, so no pending
		// push action is stored.
		return enquiry != null && super.readPendingAction(intent);
	}

	@Override
	public void onBackPressed() {
		//We don't want finish this activity.
	}
}
