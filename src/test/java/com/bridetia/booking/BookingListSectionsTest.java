/*
 * Puts two bookings for one account on the stub server, signs in to My bookings, and checks the
 * list's layout by on-screen position rather than by adapter order. collectRows and textView walk
 * the decor view tree. top turns a view into its y coordinate in the window, so rows and section
 * headers can be compared. The upcoming row is then expanded to show its rooms, and its hotel area
 * and map link are tapped to open hotel details and then the hotel map. The h2400dp qualifier
 * gives a tall screen, so both rows and both headers can be laid out together.
 */
package com.bridetia.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.booking.BookingListActivity;
import com.bridetia.app.hotels.HotelDetailsActivity;
import com.bridetia.app.hotels.HotelDetailsMapActivity;
import com.bridetia.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * With an upcoming and a past booking on the server, My bookings lists the upcoming
 * one under its header, then the previous one under its own; a booking expands to its rooms and
 * opens its hotel's details and its map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class BookingListSectionsTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void upcomingThenPreviousBookingsExpandAndOpenHotelAndMap() throws Exception {
        StubServer server = AppDriver.server();
        server.createAccount("sections@example.com", "secret1");
        // Each call returns a string that the expanded row is later checked for. The 20 and -40
        // arguments give the upcoming and the past booking this test needs.
        String upcoming = UserSteps.bookOnServer(server, "sections@example.com", 20);
        String previous = UserSteps.bookOnServer(server, "sections@example.com", -40);
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        Activity login = UserSteps.fromDrawer(UserSteps.launchToHome(app), R.id.navigation_viewgroup_my_bookings);
        UserSteps.signIn(login, "sections@example.com", "secret1");
        Activity bookings = AppDriver.next();
        assertTrue(String.valueOf(bookings), bookings instanceof BookingListActivity);
        AppDriver.settle(2000);

        String screen = AppDriver.screenText(bookings);
        // Headers and rows in the order they appear down the screen.
        List<View> rows = new ArrayList<>();
        collectRows(bookings.getWindow().getDecorView(), rows);
        assertEquals(2, rows.size());
        // Sorting by top edge makes rows.get(0) the highest row on screen, whatever order the
        // traversal found the rows in.
        rows.sort((a, b) -> Integer.compare(top(a), top(b)));
        // textView returns null if the header text is missing or hidden, and top would then throw
        // NullPointerException.
        int upcomingHeader = top(textView(bookings.getWindow().getDecorView(), "Upcoming bookings"));
        int previousHeader = top(textView(bookings.getWindow().getDecorView(), "Previous bookings"));
        // Together, these three checks fix the top-to-bottom order: upcoming header, first row,
        // previous header, second row.
        assertTrue(upcomingHeader + " " + top(rows.get(0)), upcomingHeader < top(rows.get(0)));
        assertTrue(previousHeader + " " + top(rows.get(0)), top(rows.get(0)) < previousHeader);
        assertTrue(previousHeader + " " + top(rows.get(1)), previousHeader < top(rows.get(1)));
        for (View r : rows) {
            assertEquals("Garrick House", ((TextView) r.findViewById(R.id.booking_list_item_textview_hotel_name)).getText().toString());
        }
        View row = rows.get(0);
        View details = row.findViewById(R.id.booking_room_viewgroup_rooms_details);
        // The rooms start collapsed. After Show more, the screen holds the upcoming booking's
        // string but not the past one's, because only the first row was expanded.
        assertEquals(View.GONE, details.getVisibility());
        row.findViewById(R.id.booking_list_item_textview_show_more).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        String expanded = AppDriver.screenText(bookings);
        assertTrue(expanded, expanded.contains(upcoming));
        assertTrue(expanded, !expanded.contains(previous));
        ViewGroup rooms = (ViewGroup) row.findViewById(R.id.booking_room_viewgroup_rooms);
        // One room was booked, so exactly one room view is expected.
        assertEquals(1, rooms.getChildCount());
        String roomType = ((TextView) rooms.getChildAt(0)
                .findViewById(R.id.booking_room_price_textview_room_type)).getText().toString();
        assertTrue(roomType, roomType.contains("Double"));

        // The hotel area opens HotelDetailsActivity. The map link is then tapped on the same row
        // view, which the test still holds from the list screen.
        row.findViewById(R.id.booking_list_item_viewgroup_hotel).performClick();
        Activity hotel = AppDriver.next();
        assertTrue(String.valueOf(hotel), hotel instanceof HotelDetailsActivity);
        AppDriver.settle(1500);
        String hotelScreen = AppDriver.screenText(hotel);
        assertTrue(hotelScreen, hotelScreen.contains("Garrick House"));

        row.findViewById(R.id.booking_list_item_textview_hotel_map).performClick();
        Activity map = AppDriver.next();
        assertTrue(String.valueOf(map), map instanceof HotelDetailsMapActivity);
        String mapScreen = AppDriver.screenText(map);
        assertTrue(mapScreen, mapScreen.contains("Garrick House"));
    }

    /**
     * getLocationInWindow fills x then y, so index 1 is the top edge in window pixels; for
     * example, a view drawn 300px down returns 300.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /**
     * Depth-first search for the first visible TextView whose trimmed text equals the given text
     * exactly. A hidden view hides its whole subtree, and a partial match does not count.
     */
    private static View textView(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = textView(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectRows(View view, List<View> rows) {
        // A visible hotel area marks one row. Its parent is taken as the row, and the search stops
        // there, so a row is never counted twice. A hotel area that is not visible is not counted,
        // but its children are still searched.
        if (view.getId() == R.id.booking_list_item_viewgroup_hotel && view.getVisibility() == View.VISIBLE) {
            rows.add((View) view.getParent());
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectRows(group.getChildAt(i), rows);
            }
        }
    }
}
