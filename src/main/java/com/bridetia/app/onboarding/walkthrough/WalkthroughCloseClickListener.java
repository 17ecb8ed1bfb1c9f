/*
 * Ends the walkthrough from the close button. It logs a dismissal with method "closed", sets
 * RESULT_OK with no data and finishes, which is the same result the get-started path returns.
 */
package com.bridetia.app.onboarding.walkthrough;

import android.app.Activity;
import android.view.View;

final class WalkthroughCloseClickListener implements View.OnClickListener {
    final WalkthroughActivity activity;

    WalkthroughCloseClickListener(WalkthroughActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.trackDismissal("closed");
        this.activity.setResult(Activity.RESULT_OK, null);
        this.activity.finish();
    }
}
