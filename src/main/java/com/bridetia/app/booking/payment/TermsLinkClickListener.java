/*
 * Opens the terms and conditions screen when a link is clicked, passing the clicked URL as the
 * anchor and NOT_SHOWN as the navigation mode.
 */
package com.bridetia.app.booking.payment;

import com.bridetia.app.legal.TermsAndConditionsActivity;
import com.bridetia.app.widgets.TouchableLinkMovementMethod;

final class TermsLinkClickListener implements TouchableLinkMovementMethod.OnLinkClickListener {

    final CardDetailsActivity activity;

    TermsLinkClickListener(CardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLinkClick(String url) {
        activity.startActivity(TermsAndConditionsActivity.createIntentWithAnchor(activity.context,
                TermsAndConditionsActivity.NavigationMode.NOT_SHOWN, url));
    }
}
