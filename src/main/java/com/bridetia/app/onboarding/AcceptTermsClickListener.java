/*
 * Handles the accept button of the onboarding terms dialog. It stores acceptance in AppSettings,
 * logs an "accept" event labelled "T&C_banner", and then dismisses the dialog so onboarding can go
 * on.
 */
package com.bridetia.app.onboarding;

import android.content.DialogInterface;

import com.bridetia.data.settings.AppSettings;

final class AcceptTermsClickListener implements DialogInterface.OnClickListener {
    final OnBoardingActivity.TermsDialogFragment fragment;

    AcceptTermsClickListener(OnBoardingActivity.TermsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppSettings.getInstance(fragment.getActivity()).markLenovoTermsAccepted();
        fragment.tracker.trackEventWithLabel("T&C Lenovo", "accept", "T&C_banner");
        fragment.dismiss();
    }
}
