package com.bridetia.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.app.hotels.HotelDetailsActivity;
import com.bridetia.app.reviews.ReviewDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.bridetia.app.widgets.RatingView;

/** "View all reviews" on hotel details opens the summary scores and reviews. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so the list shows its first reviews below the score header.
@Config(qualifiers = "h1600dp")
public class ReviewsTest {
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void viewAllReviewsShowsScoresAndReviews() throws Exception {
        HotelDetailsActivity details = HotelDetailsTest.openHotel(1001);

        details.findViewById(R.id.hotel_details_textview_view_all_reviews).performClick();
        Activity reviews = AppDriver.next();
        assertEquals(ReviewDetailsActivity.class, reviews.getClass());
        AppDriver.settle(1500);

        String screen = AppDriver.screenText(reviews);
        assertTrue(screen, screen.contains("78%"));
        assertTrue(screen, screen.contains("Overall from 12 reviews"));
        // Service: the twelve reviews' scores average 3.67, rounded by the server to 4 stars.
        RatingView service = (RatingView) reviews.findViewById(
                R.id.review_scores_expanded_reviewscoreexpandedview_service)
                .findViewById(R.id.review_score_expanded_ratingview);
        assertEquals(4, service.getValue());
        assertTrue(screen, screen.contains("Good but noisy"));
        assertTrue(screen, screen.contains("Stayed October 2025\nThe room was tired and the air conditioning did not work."));
    }
}
