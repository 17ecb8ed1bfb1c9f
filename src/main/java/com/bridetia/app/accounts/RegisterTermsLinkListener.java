/*
 * Link handler for the registration screen that opens the terms and conditions screen whenever a
 * link in the text is tapped.
 */
package com.bridetia.app.accounts;

import android.content.Intent;

import com.bridetia.app.legal.TermsAndConditionsActivity;
import com.bridetia.app.widgets.TouchableLinkMovementMethod;

final class RegisterTermsLinkListener implements TouchableLinkMovementMethod.OnLinkClickListener {

    final RegisterActivity activity;

    RegisterTermsLinkListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLinkClick(String url) {
        // The tapped url is ignored: every link opens the same terms screen, with navigation mode
        // NOT_SHOWN.
        final Intent termsIntent = TermsAndConditionsActivity.createIntentWithNavigation(activity.context, TermsAndConditionsActivity.NavigationMode.NOT_SHOWN);
        activity.startActivity(termsIntent);
    }
}
