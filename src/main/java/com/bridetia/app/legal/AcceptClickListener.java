/*
 * Forwards every click on the accept button to the owning activity's acceptTerms, which records
 * acceptance, sets the result and finishes.
 */
package com.bridetia.app.legal;

import android.view.View;

final class AcceptClickListener
implements View.OnClickListener {

    final TermsAndConditionsActivity activity;

    AcceptClickListener(TermsAndConditionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.acceptTerms();
    }
}
