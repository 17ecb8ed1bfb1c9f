/*
 * Forwards every click on the decline button to the owning activity's declineTerms, which sets the
 * declined result and finishes.
 */
package com.bridetia.app.legal;

import android.view.View;

final class DeclineClickListener
implements View.OnClickListener {

    final TermsAndConditionsActivity activity;

    DeclineClickListener(TermsAndConditionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.declineTerms();
    }
}
