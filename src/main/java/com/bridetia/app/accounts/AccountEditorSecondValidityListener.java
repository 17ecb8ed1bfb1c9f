package com.bridetia.app.accounts;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

final class AccountEditorSecondValidityListener implements FormFeedbackListener {

    final AccountEditorActivity activity;

    AccountEditorSecondValidityListener(AccountEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * The error flag is ignored. The address error hides once countErrors finds nothing in
     * addressLayout.
     */
    @Override
    public void onValidityChanged(boolean hasError) {
        final int countErrors = FormViewUtils.countErrors(activity.addressLayout);
        if (countErrors == 0) {
            activity.hideAddressError();
        }
    }
}
