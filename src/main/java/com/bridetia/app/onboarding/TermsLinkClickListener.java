/*
 * Opens the terms and conditions screen when any link in the terms dialog text is tapped; the url
 * argument is not used.
 */
package com.bridetia.app.onboarding;

import android.content.Intent;

import com.bridetia.app.legal.TermsAndConditionsActivity;
import com.bridetia.app.widgets.TouchableLinkMovementMethod;

final class TermsLinkClickListener implements TouchableLinkMovementMethod.OnLinkClickListener {
    final OnBoardingActivity.TermsDialogFragment fragment;

    TermsLinkClickListener(OnBoardingActivity.TermsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLinkClick(String url) {
        Intent intent = TermsAndConditionsActivity.createIntent(fragment.getActivity());
        // The result arrives in the hosting activity's onActivityResult with request code 1,
        // because startActivityForResult is called on the activity.
        fragment.getActivity().startActivityForResult(intent, 1);
    }
}
