package com.bridetia.app.accounts;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

final class AccountEditorFirstValidityListener implements FormFeedbackListener {

    final AccountEditorActivity activity;

    AccountEditorFirstValidityListener(AccountEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * The valid flag is ignored. The account error hides once countFormFields finds nothing in
     * accountLayout.
     */
    @Override
    public void onValidityChanged(boolean valid) {
        final int countErrors = FormViewUtils.countFormFields(activity.accountLayout);
        if (countErrors == 0) {
            activity.hideAccountError();
        }
    }
}
