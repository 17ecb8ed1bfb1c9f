/*
 * Result callback for one page of reviews: on success it appends the page to the adapter, on error
 * it shows a dialog, and both paths end the loading state through finishLoading.
 */
package com.bridetia.app.reviews;

import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.reviews.ReviewDetailsResponse;

final class ReviewDetailsCallback implements ResultCallback<ReviewDetailsResponse> {
    final ReviewDetailsActivity activity;
    ReviewDetailsCallback(ReviewDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ReviewDetailsResponse result, boolean fromCache) {
        // Append the loaded page of reviews to the list
        if (result.reviews != null) {
            for (ReviewDetailsResponse.ReviewDetail element : result.reviews) {
                activity.reviewAdapter.add(element);
            }
            activity.currentPage = activity.requestedPage;
            activity.reviewAdapter.notifyDataSetChanged();
        }

        ReviewDetailsActivity.showContent(activity);
        ReviewDetailsActivity.finishLoading(activity);
    }

    @Override
    public final void onError(Throwable error) {
        // An error counts as critical only while the adapter is still empty, that is when the
        // first page fails; a failure on a later page keeps the reviews already shown.
        boolean isCriticalError = activity.reviewAdapter.getCount() == 0;
        ReviewDetailsActivity.showError(activity, error, isCriticalError);
        ReviewDetailsActivity.finishLoading(activity);
    }
}
