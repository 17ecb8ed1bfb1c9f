package com.bridetia.app.accounts;

import com.bridetia.app.widgets.FormFeedbackListener;
import com.bridetia.util.FormViewUtils;

final class AccountEditorFirstValidityListener implements FormFeedbackListener {

    final AccountEditorActivity activity;

    AccountEditorFirstValidityListener(AccountEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * The error flag is ignored. The account error hides once countErrors finds nothing in
     * accountLayout.
     */
    @Override
    public void onValidityChanged(boolean hasError) {
        final int countErrors = FormViewUtils.countErrors(activity.accountLayout);
        if (countErrors == 0) {
            activity.hideAccountError();
        }
    }
}
