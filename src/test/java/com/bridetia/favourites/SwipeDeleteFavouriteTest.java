/*
 * Seeds three favourites, signs in through the drawer, and builds the favourites list with an
 * ActivityController so the test can pause and stop it later. swipe() fakes a finger drag with raw
 * MotionEvents. A swiped row becomes an undo row, and the server stays unchanged until the delete
 * is committed, either by swiping another row or by leaving the screen. At the end only the third
 * hotel is left on the server, and the locally stored ids match the server's list.
 */
package com.bridetia.favourites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.favourites.list.FavouritesListActivity;
import com.bridetia.data.search.SearchResult;
import com.bridetia.stubserver.StubServer;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A swiped favourite can be undone; once committed, the delete reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class SwipeDeleteFavouriteTest {
    private static final String EMAIL = "swipe@example.com";

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** Drags the row at the position across most of the list, as a finger would. */
    private static void swipe(ListView list, int position) {
        // getChildAt counts only visible children, so the adapter position is offset by the first
        // visible one; for example, position 1 with first visible 0 is child 1.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // The vertical middle of the row, kept fixed so that the drag is purely horizontal.
        float y = row.getTop() + row.getHeight() / 2f;
        float startX = list.getWidth() * 0.1f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, startX, y, 0));
        // Eight moves of 10% of the width each take x from 10% to 90%, 10 ms apart; the UP at 100
        // ms also lands at 10% + 80% = 90%.
        for (int i = 1; i <= 8; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    startX + list.getWidth() * 0.1f * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP,
                startX + list.getWidth() * 0.8f, y, 0));
        // Runs the main looper for 500 ms of fake time, so posted and delayed work from the swipe
        // completes before any checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppDriver.settle(200);
    }

    @Test
    public void swipeThenUndoKeepsTheHotelAndACommittedDeleteReachesTheServer() throws Exception {
        StubServer server = AppDriver.server();
        server.createAccount(EMAIL, "secret1");
        UserSteps.addFavouritesOnServer(server, EMAIL, "secret1", 1002, 1005, 1007);
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        UserSteps.signIn(UserSteps.fromDrawer(UserSteps.launchToHome(app), R.id.navigation_viewgroup_favourites),
                EMAIL, "secret1");
        // The intent is popped and built through a controller instead of AppDriver.next(), so that
        // the test can drive the list's lifecycle.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FavouritesListActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<FavouritesListActivity> controller =
                Robolectric.buildActivity(FavouritesListActivity.class, open).setup();
        FavouritesListActivity favourites = controller.get();
        AppDriver.settle(2000);
        ListView list = (ListView) favourites.findViewById(R.id.favourites_list_swipetodeletelistview);
        assertEquals(3, list.getAdapter().getCount());
        // The third row's id is read before any swipe, because it is the only one expected to
        // remain.
        int third = ((SearchResult.HotelResult) list.getAdapter().getItem(2)).hotelId;

        // Swipe the first hotel away: an undo row takes its place; undo brings the hotel back.
        swipe(list, 0);
        String screen = AppDriver.screenText(favourites);
        assertTrue(screen, screen.contains(favourites.getString(R.string.swipe_delete_undo)));
        // The undo button is looked up inside the list because the undo row takes the swiped row's
        // place.
        list.findViewById(R.id.swipe_delete_undo_button).performClick();
        AppDriver.settle(500);
        screen = AppDriver.screenText(favourites);
        assertFalse(screen, screen.contains(favourites.getString(R.string.swipe_delete_undo)));
        assertTrue(screen, screen.contains("Garrick House"));
        assertTrue(screen, screen.contains("Holland Court"));
        assertEquals(Arrays.asList(1002, 1005, 1007), server.favourites(EMAIL));

        // Swiped again, the delete waits for commit; swiping the next row commits it, and leaving
        // the screen commits that one: the third hotel stays.
        swipe(list, 0);
        // Still three right after the swipe: the delete waits to be committed.
        assertEquals(Arrays.asList(1002, 1005, 1007), server.favourites(EMAIL));
        // Position 1 is the next hotel after the undo row; swiping it commits the first delete,
        // which leaves two on the server.
        swipe(list, 1);
        AppDriver.settle(1500);
        assertEquals(2, server.favourites(EMAIL).size());
        // Leaving the screen commits the second pending delete.
        controller.pause().stop();
        AppDriver.settle(1500);
        assertEquals(Arrays.asList(third), server.favourites(EMAIL));
        // The locally stored ids must match the server's list after both deletes.
        assertEquals(server.favourites(EMAIL), Arrays.asList(UserSteps.storedIds(app).toArray()));
    }
}
