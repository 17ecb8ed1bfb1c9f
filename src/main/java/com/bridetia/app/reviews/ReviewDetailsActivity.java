/*
 * Shows a hotel's review summary and pages through its reviews in a list whose header collapses as
 * the list scrolls. onCreate checks the extras, builds the list and its progress footer, and
 * requests only the summary. ReviewSummaryCallback binds the scores and calls loadPage(1).
 * ReviewPageRequest fetches the page named by requestedPage and pageSize and records pageCount.
 * ReviewDetailsCallback appends the reviews and advances currentPage. ReviewPagingScrollListener
 * then calls loadPage for later pages. The static helpers take the activity as an argument so
 * those callback classes can drive its views and state.
 */
package com.bridetia.app.reviews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.data.net.ApiErrorException;
import com.bridetia.data.net.ErrorDialogs;
import com.bridetia.data.net.HttpClientProvider;
import com.bridetia.data.net.ResultCallback;
import com.bridetia.data.net.ServerApiTask;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.reviews.ReviewDetailsResponse;
import com.bridetia.data.reviews.ReviewSummaryRequest;
import com.bridetia.data.reviews.ReviewSummaryResponse;
import com.bridetia.util.BundleUtils;
import com.bridetia.util.ViewUtils;

import java.io.IOException;

import org.json.JSONException;

import timber.log.Timber;

public class ReviewDetailsActivity extends NetworkActivity {
    CollapsingHeaderListView listView;
    View footerView;

    ReviewDetailsAdapter reviewAdapter;

    View summaryView;
    View collapsedScoresView;
    View expandedScoresView;

    private int hotelId;

    /**
     * Paging state: currentPage starts at 1 and becomes requestedPage when that page's reviews
     * arrive. pageCount stays 0 until a page response carries a readable page-count header.
     * requestedPage and pageSize are what the next ReviewPageRequest sends.
     */
    int currentPage = 1;
    int pageCount;
    int requestedPage;
    int pageSize;

    /**
     * Set by loadPage and cleared by finishLoading; the paging scroll listener starts no new
     * request while it is true, so scrolling cannot queue a second page behind a pending one.
     */
    boolean loading = false;

    final ResultCallback<ReviewDetailsResponse> reviewsCallback = new ReviewDetailsCallback(this);

    private final ResultCallback<ReviewSummaryResponse> summaryCallback = new ReviewSummaryCallback(this);
    private final AbsListView.OnScrollListener scrollListener = new ReviewPagingScrollListener(this);

    /**
     * Percentages are truncated, not rounded, so an overall of 87.9 shows as 87%. The overall
     * label is chosen from plurals by numReviews, which is also its format argument, so 1 and 12
     * reviews can get different wording.
     */
    static void bindSummary(ReviewDetailsActivity activity, float overall, float recommend, int numReviews) {
        // Bind views inside the summary block
        View overallView = activity.summaryView.findViewById(R.id.review_summary_item_overall);
        int ratingLevel = RatingEmoticons.ratingLevel(overall, numReviews);

        ImageView iconView = (ImageView) overallView.findViewById(R.id.review_summary_imageview_icon);
        iconView.setImageResource(RatingEmoticons.emoticonFor(ratingLevel));
        TextView percentage = (TextView) overallView.findViewById(R.id.review_summary_textview_percentage);
        percentage.setText((int) overall + "%");
        String label = activity.getResources().getQuantityString(
                R.plurals.review_summary_overall, numReviews, numReviews);
        TextView description = (TextView) overallView.findViewById(R.id.review_summary_textview_label);
        description.setText(ViewUtils.applyBoldTypeface(activity.context, label));

        View recommendView = activity.summaryView.findViewById(R.id.review_summary_item_recommend);
        ratingLevel = RatingEmoticons.ratingLevel(recommend, numReviews);

        ImageView recommendIconView = (ImageView) recommendView.findViewById(R.id.review_summary_imageview_icon);
        recommendIconView.setImageResource(RatingEmoticons.emoticonFor(ratingLevel));
        TextView recommendPercentage = (TextView) recommendView.findViewById(R.id.review_summary_textview_percentage);
        recommendPercentage.setText((int) recommend + "%");
        TextView recommendDescription = (TextView) recommendView.findViewById(R.id.review_summary_textview_label);
        recommendDescription.setText(R.string.review_summary_recommend);

        ImageView dividerView = (ImageView)
                activity.summaryView.findViewById(R.id.review_summary_imageview_divider);
        ViewUtils.tileVertically(dividerView);
    }

    /**
     * The footer spinner is shown only for pages after the first, because page 1 loads behind the
     * full-screen progress from onCreate. requestedPage and pageSize must be stored before
     * enqueueing, since the inner ReviewPageRequest reads them from the activity when it builds
     * its URL; every page asks for 50 reviews.
     */
    static void loadPage(ReviewDetailsActivity activity, int targetPage) {
        if (targetPage > 1) {
            activity.setFooterVisible(true);
        }
        activity.loading = true;
        activity.requestedPage = targetPage;
        activity.pageSize = 50;

        activity.networkClient.enqueue(activity.new ReviewPageRequest(activity.dataService), activity.reviewsCallback);
    }

    static void showContent(ReviewDetailsActivity activity) {
        activity.summaryView.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after every page response, success or error. Once currentPage reaches pageCount the
     * footer is removed: with pageCount 3 it goes after page 3, and if no page count was ever read
     * (0) it goes after page 1.
     */
    static void finishLoading(ReviewDetailsActivity activity) {
        activity.showProgress(false);
        activity.setFooterVisible(false);
        activity.loading = false;

        // No more pages to load
        if (activity.currentPage >= activity.pageCount) {
            activity.listView.listView.removeFooterView(activity.footerView);
        }
    }

    static void hideProgress(ReviewDetailsActivity activity) {
        activity.showProgress(false);
    }

    public static Intent createIntent(Context context, int hotelId, String hotelName) {
        Intent intent = new Intent(context, ReviewDetailsActivity.class);
        intent.putExtra("extra_hotel_id", hotelId);
        intent.putExtra("extra_hotel_name", hotelName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);

        hotelId = getIntent().getIntExtra("extra_hotel_id", -1);
        String hotelName = getIntent().getStringExtra("extra_hotel_name");
        
        // The default of -1 doubles as the marker for a missing id; returning before
        // setContentView means no views exist and nothing is requested.
        if (hotelId == -1 || hotelName == null) {
            Timber.d("Activity called with incorrect Extras: %s", BundleUtils.bundleToString(getIntent().getExtras()));
            finish();
            return;
        }
        setTitleAndSubtitle(getString(R.string.review_details_title), hotelName);
        setContentView(R.layout.review_details);

        reviewAdapter = new ReviewDetailsAdapter(context);

        summaryView = findViewById(R.id.review_details_reviewsummary);
        expandedScoresView = findViewById(R.id.review_details_viewgroup_scores_expanded);
        collapsedScoresView = findViewById(R.id.review_details_viewgroup_scores_collapsed);

        listView = (CollapsingHeaderListView) findViewById(R.id.review_details_collapsingheaderlistview);
        // CollapsingHeaderListView keeps this as its user listener and forwards each event from
        // its own header listener, so paging and header collapse see the same scrolls.
        listView.setOnScrollListener(scrollListener);
        listView.setAdapter(reviewAdapter);

        // Progress footer shown while further pages load
        View footer = LayoutInflater.from(listView.getContext())
                .inflate(R.layout.progress_list_footer, listView.listView, false);
        // The footer is inflated with the inner ListView as parent but not attached, so it gets
        // list layout params, then is added before any data arrives.
        listView.listView.addFooterView(footer);
        footerView = footer;

        showProgress(true);
        // Reviews are requested only from the summary's success callback, so page 1 waits for the
        // summary to be bound.
        networkClient.enqueue(new ReviewSummaryRequest(dataService, this, hotelId), summaryCallback);
    }

    @Override
    protected final void injectMembers(ActivityInjector injector) {
        injector.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        utils.post(new ScreenStartEvent("customer_reviews"));
    }

    /**
     * The id must name a ReviewScoreExpandedView inside the given container, or the cast or the
     * setValue call throws; setCollapsedScore below follows the same rule for
     * ReviewScoreCollapsedView.
     */
    static void setExpandedScore(View expandedScoresView, int resourceId, int score) {
        ReviewScoreExpandedView review = (ReviewScoreExpandedView) expandedScoresView.findViewById(resourceId);
        review.setValue(score);
    }

    static void setCollapsedScore(View collapsedScoresView, int resourceId, int score) {
        ReviewScoreCollapsedView review = (ReviewScoreCollapsedView) collapsedScoresView.findViewById(resourceId);
        review.setValue(score);
    }

    final void setFooterVisible(boolean b) {
        footerView.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * ApiErrorException, thrown for a non-success HTTP status, gets the review-specific title and
     * message; any other throwable goes to the generic handler, with isCriticalError passed
     * through.
     */
    static void showError(ReviewDetailsActivity activity, Throwable error, boolean isCriticalError) {
        if (error instanceof ApiErrorException) {
            ErrorDialogs.showErrorDialogAndFinish(activity, isCriticalError,
                    R.string.review_details_error_title, R.string.review_details_error_message);
        } else {
            ErrorDialogs.showErrorForThrowableAndFinish(activity, isCriticalError, error);
        }
    }

    /**
     * As an inner class it reads hotelId, requestedPage and pageSize from the enclosing activity
     * and writes pageCount back to it.
     */
    private final class ReviewPageRequest extends ServerApiTask {
        @Override
        public final Object parseResponse(HttpResponse response) throws Throwable {
            return parseReviewsResponse(response);
        }

        public ReviewPageRequest(ServerUrls serverUrls) {
            super(serverUrls);
        }

        @Override
        public final HttpRequest buildRequest() throws IOException, JSONException {
            // For hotelId 42, requestedPage 2 and pageSize 50 this is the base URL plus
            // v1/mobile/hotel/42/reviews with p=2, ps=50 and the brand string.
            GenericUrl url = new GenericUrl(serverUrls.baseUrl + "v1/mobile/hotel/" + hotelId + "/reviews");
            url.set("p", requestedPage);
            url.set("ps", pageSize);
            url.set("brand", ReviewDetailsActivity.this.getString(R.string.brand_name));
            return HttpClientProvider.createJsonRequestFactory().buildGetRequest(url);
        }

        private ReviewDetailsResponse parseReviewsResponse(HttpResponse response) throws Throwable {
            if (!response.isSuccessStatusCode()) {
                throw new ApiErrorException(response);
            }

            // Read the total number of pages from the X-PageCount header
            HttpHeaders headers = response.getHeaders();
            // Any failure here, such as a missing header or a value Integer.parseInt rejects,
            // leaves pageCount at its previous value while the body is still parsed.
            try {
                String header = headers.getHeaderStringValues("X-PageCount").get(0);
                pageCount = Integer.parseInt(header);
            } catch (Exception e) { /* Keep the previous page count */ }
            return response.parseAs(ReviewDetailsResponse.class);
        }
    }
}
