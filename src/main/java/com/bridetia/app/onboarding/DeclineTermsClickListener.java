/*
 * Handles the decline button of the terms dialog. It logs a "decline" event, closes the dialog and
 * finishes the hosting activity, so declining leaves the onboarding screen entirely.
 */
package com.bridetia.app.onboarding;

import android.content.DialogInterface;

final class DeclineTermsClickListener implements DialogInterface.OnClickListener {
    final OnBoardingActivity.TermsDialogFragment fragment;

    DeclineTermsClickListener(OnBoardingActivity.TermsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.tracker.trackEventWithLabel("T&C Lenovo", "decline", "T&C_banner");
        fragment.dismiss();
        fragment.getActivity().finish();
    }
}
