/*
 * Makes the Back key finish the hosting activity while the terms dialog is showing, instead of
 * just cancelling the dialog.
 */
package com.bridetia.app.onboarding;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {
    final OnBoardingActivity.TermsDialogFragment fragment;

    DialogKeyListener(OnBoardingActivity.TermsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean z = false;
        switch (keyCode) {
            // Returning true consumes Back so the dialog does not act on it; any other key returns
            // false and gets default handling.
            case KeyEvent.KEYCODE_BACK:
                fragment.getActivity().finish();
                z = true;
                break;
            default:
                break;
        }
        return z;
    }
}
