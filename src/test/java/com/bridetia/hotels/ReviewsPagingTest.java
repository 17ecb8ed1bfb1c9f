/*
 * Opens the reviews of hotel 1019, finds the list by walking the window's view tree, and counts
 * reviews through the wrapped adapter. Scrolling the selection to the last row and laying out
 * again makes the list reach its end, which loads the second page: 50 + 12 = 62.
 */
package com.bridetia.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.app.hotels.HotelDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The reviews come 50 a page, the next page when the list reaches its end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ReviewsPagingTest {
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void theNextFiftyReviewsLoadAtTheEndOfTheList() throws Exception {
        // Broadway Crown has 62 reviews in the stand-in server's data.
        HotelDetailsActivity details = HotelDetailsTest.openHotel(1019);
        details.findViewById(R.id.hotel_details_textview_view_all_reviews).performClick();
        Activity reviews = AppDriver.next();
        AppDriver.settle(1500);

        ListView list = findListView(reviews.getWindow().getDecorView());
        assertEquals(50, reviewCount(list));

        // The adapter's count includes header and footer rows, so this selects the very last row;
        // requestLayout makes the list lay out again at that position.
        list.setSelection(list.getAdapter().getCount() - 1);
        list.requestLayout();
        AppDriver.settle(1500);
        assertEquals(62, reviewCount(list));
        assertTrue(AppDriver.screenText(reviews), AppDriver.screenText(reviews).contains("Overall from 62 reviews"));
    }

    private static int reviewCount(ListView list) {
        // The list's adapter wraps the reviews adapter with header and footer rows; counting the
        // wrapped adapter leaves those out.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Depth-first in child order: returns the first ListView met, or null when the tree holds
     * none.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findListView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
