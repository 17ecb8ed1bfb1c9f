/*
 * Opens the terms and conditions screen when a link in the terms text is tapped. The tapped url is
 * ignored, so every link leads to the same screen, opened with NavigationMode.NOT_SHOWN.
 */
package com.bridetia.app.booking;

import com.bridetia.app.legal.TermsAndConditionsActivity;
import com.bridetia.app.widgets.TouchableLinkMovementMethod;

final class BookingConfirmationTermsClickListener implements TouchableLinkMovementMethod.OnLinkClickListener {
    final BookingConfirmationActivity activity;

    BookingConfirmationTermsClickListener(BookingConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override public final void onLinkClick(String url) {
        activity.startActivity(TermsAndConditionsActivity.createIntentWithNavigation(activity.context,
                TermsAndConditionsActivity.NavigationMode.NOT_SHOWN));
    }
}
