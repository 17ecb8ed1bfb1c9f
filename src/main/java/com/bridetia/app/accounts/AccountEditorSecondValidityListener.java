package com.bridetia.app.accounts;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

final class AccountEditorSecondValidityListener implements FormFeedbackListener {

    final AccountEditorActivity activity;

    AccountEditorSecondValidityListener(AccountEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * The valid flag is ignored. The address error hides once countFormFields finds nothing in
     * addressLayout.
     */
    @Override
    public void onValidityChanged(boolean valid) {
        final int countErrors = FormViewUtils.countFormFields(activity.addressLayout);
        if (countErrors == 0) {
            activity.hideAddressError();
        }
    }
}
