/*
 * Result callback for the hotel's review summary. On success it binds the overall and recommend
 * figures, then writes each of the six category scores into both the expanded and the collapsed
 * score rows, so either header state shows the same numbers. Only after that does it start the
 * first page of reviews. On failure it shows a critical error and hides the progress.
 */
package com.bridetia.app.reviews;

import android.view.View;

import com.bridetia.R;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.reviews.ReviewSummaryResponse;

final class ReviewSummaryCallback implements ResultCallback<ReviewSummaryResponse> {
    final ReviewDetailsActivity activity;
    ReviewSummaryCallback(ReviewDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the only place the reviews list is first requested, after every summary view is
     * bound, so page 1 waits for a successful summary.
     */
    @Override
    public final void onSuccess(ReviewSummaryResponse result, boolean fromCache) {
        // Bind the top-level statistics to the presentation layer
        ReviewDetailsActivity.bindSummary(activity, result.statistics.overall, result.percentages.recommend,
                result.counts.total);

        // Bind the score detail blocks
        View header = activity.expandedScoresView;
        // Each call looks up a ReviewScoreExpandedView by id inside expandedScoresView. An id that
        // names no such view throws before loadPage runs, so no reviews are then requested.
        ReviewDetailsActivity.setExpandedScore(
                header, R.id.review_scores_expanded_reviewscoreexpandedview_service, result.getCustomerServiceScore());
        ReviewDetailsActivity.setExpandedScore(
                header, R.id.review_scores_expanded_reviewscoreexpandedview_cleanliness, result.getCleanlinessScore());
        ReviewDetailsActivity.setExpandedScore(
                header, R.id.review_scores_expanded_reviewscoreexpandedview_room, result.getRoomQualityScore());
        ReviewDetailsActivity.setExpandedScore(
                header, R.id.review_scores_expanded_reviewscoreexpandedview_value, result.getValueScore());
        ReviewDetailsActivity.setExpandedScore(
                header, R.id.review_scores_expanded_reviewscoreexpandedview_food, result.getFoodQualityScore());
        ReviewDetailsActivity.setExpandedScore(
                header, R.id.review_scores_expanded_reviewscoreexpandedview_family, result.getFamilyScore());

        // The collapsed row gets the same six getters in the same order, keeping both header
        // states in step.
        View collapsedHeader = activity.collapsedScoresView;
        ReviewDetailsActivity.setCollapsedScore(
                collapsedHeader, R.id.review_scores_collapsed_reviewscorecollapsedview_service, result.getCustomerServiceScore());
        ReviewDetailsActivity.setCollapsedScore(
                collapsedHeader, R.id.review_scores_collapsed_reviewscorecollapsedview_cleanliness, result.getCleanlinessScore());
        ReviewDetailsActivity.setCollapsedScore(
                collapsedHeader, R.id.review_scores_collapsed_reviewscorecollapsedview_room, result.getRoomQualityScore());
        ReviewDetailsActivity.setCollapsedScore(
                collapsedHeader, R.id.review_scores_collapsed_reviewscorecollapsedview_value, result.getValueScore());
        ReviewDetailsActivity.setCollapsedScore(
                collapsedHeader, R.id.review_scores_collapsed_reviewscorecollapsedview_food, result.getFoodQualityScore());
        ReviewDetailsActivity.setCollapsedScore(
                collapsedHeader, R.id.review_scores_collapsed_reviewscorecollapsedview_family, result.getFamilyScore());

        // Kick off the first page request
        ReviewDetailsActivity.loadPage(activity, 1);
    }

    /**
     * A summary failure is always critical because nothing has been shown yet. hideProgress clears
     * the spinner from onCreate, since finishLoading is not reached on this path.
     */
    @Override
    public final void onError(Throwable error) {
        ReviewDetailsActivity.showError(activity, error, true);
        ReviewDetailsActivity.hideProgress(activity);
    }
}
