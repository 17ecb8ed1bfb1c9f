/*
 * When the sort dialog is cancelled, for example with back, this closes it through the home
 * activity without running a search.
 */
package com.bridetia.app.search;

import android.content.DialogInterface;

final class SortDialogCancelListener implements DialogInterface.OnCancelListener {
    final HomeActivity activity;

    SortDialogCancelListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        HomeActivity.closeSortDialog(activity);
    }
}
