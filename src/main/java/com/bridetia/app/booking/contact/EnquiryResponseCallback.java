/*
 * Handles the result of the enquiry request that fills the contact details screen. On success it
 * stores the response, adds room views from it, and binds and shows the summary bar. It then
 * either requests the signed-in user's details, whose callback reveals the content, or reveals the
 * content at once. On failure it shows an error dialog and dismisses the progress indicator.
 */
package com.bridetia.app.booking.contact;

import android.view.View;

import com.bridetia.R;
import com.bridetia.data.accounts.AccountPreferences;
import com.bridetia.data.accounts.UserDetailsRequest;
import com.bridetia.data.booking.enquiry.EnquiryResponse;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.ErrorDialogs;
import com.bridetia.data.net.ResultCallback;

final class EnquiryResponseCallback implements ResultCallback {
    final ContactDetailsActivity activity;

    EnquiryResponseCallback(ContactDetailsActivity contactDetailsActivity) {
        this.activity = contactDetailsActivity;
    }

    @Override
    public final void onSuccess(Object result, boolean cached) {
        EnquiryResponse enquiryResponse = (EnquiryResponse) result;
        this.activity.enquiry = enquiryResponse;
        ContactDetailsActivity.addRoomViews(this.activity, enquiryResponse);
        this.activity.summaryBar.bind(this.activity.hotel, this.activity.criteria, this.activity.basket, enquiryResponse.priceBreakdown);
        // The spacer then reserves the bar's collapsed height.
        this.activity.summaryBar.setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.contact_details_view_booking_summary_bar_spacer).getLayoutParams().height = this.activity.summaryBar.getCollapsedHeight();
        // When the user is logged in, showContent is left to userCallback, so the form appears
        // only after the user details request finishes.
        if (AccountPreferences.getInstance(this.activity.context).isLoggedIn()) {
            this.activity.networkClient.enqueue(new UserDetailsRequest(this.activity.dataService, this.activity.context), this.activity.userCallback);
        } else {
            ContactDetailsActivity.showContent(this.activity);
        }
    }

    @Override
    public final void onError(Throwable e) {
        // shownError is a flag. An ApiErrorException shows the booking process title and message
        // and sets it to 1, which skips the generic dialog. Any other throwable leaves it at 0 and
        // goes to showErrorForThrowable.
        int shownError = 0;
        if (e instanceof ApiErrorException) {
            ErrorDialogs.showErrorDialog(this.activity, this.activity.scrollToErrorTask, R.string.booking_process_error_title, R.string.booking_process_error_message);
            shownError = 1;
        }
        if (shownError == 0) {
            ErrorDialogs.showErrorForThrowable(this.activity, this.activity.scrollToErrorTask, e);
        }
        // Progress is dismissed on both error branches, after the dialog is shown.
        ContactDetailsActivity.dismissProgress(this.activity);
    }
}
