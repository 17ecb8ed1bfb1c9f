/*
 * Drives Home's search end to end under Robolectric. The test starts the server, grants both
 * location permissions, and plants a GPS last known fix in the shadow LocationManager before Home
 * launches, so the fix is already there when the app reads it. It then taps the search field,
 * picks the current-location suggestion, and confirms the criteria step. Finally it reads hotel
 * names from the laid-out result rows to check their order and the sort label. tearDown stops the
 * server after each test.
 */
package com.bridetia.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetia.AppDriver;
import com.bridetia.UserSteps;
import com.bridetia.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The current-location entry on Home's suggestions searches around the location tracker's fix,
 * sorted by distance: the hotel nearest the fix comes first.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentLocationSearchTest {

    /**
     * Runs after the test even when an assertion fails, so the server started by
     * AppDriver.server() never outlives its test.
     */
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void currentLocationSearchListsNearbyHotelsNearestFirst() throws Exception {
        // The server must be running before Home launches, because the confirmed search goes to
        // it.
        AppDriver.server();
        Application app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);

        // The device's fix: by Dockside Tower in Canary Wharf, London.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The shadow provider must be enabled as well as holding a fix; a disabled provider's fix
        // is not offered as usable.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5014);
        fix.setLongitude(-0.0290);
        fix.setAccuracy(10f);
        // Both timestamps are set to the current clocks, so the fix carries a real wall-clock and
        // boot-relative age instead of zero.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Planted before launchToHome, so the fix exists from the first moment Home can ask for
        // it.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Activity home = UserSteps.launchToHome(app);
        AppDriver.settle(500);

        EditText field = (EditText) home.findViewById(R.id.action_bar_search_edittext_search);
        // A real down/up touch pair is sent instead of performClick, so touch listeners on the
        // field react as they would to a finger.
        tap(field);
        AppDriver.settle(200);

        // The entry is asserted visible, but the click goes to its parent row, which holds the
        // click handler.
        View currentLocation = home.findViewById(R.id.home_search_suggestions_location);
        assertTrue("current location entry not shown", currentLocation.isShown());
        ((View) currentLocation.getParent()).performClick();
        AppDriver.settle(200);

        View confirm = home.findViewById(R.id.search_criteria_button_confirm);
        assertTrue("criteria step not shown", confirm.isShown());
        // The field now shows the current-location label instead of typed text, which is how the
        // criteria step knows to search around the fix.
        assertEquals(app.getString(R.string.search_current_location), field.getText().toString());
        confirm.performClick();
        // 2500 ms leaves room for the server round trip before the list is read.
        AppDriver.settle(2500);

        ListView list = (ListView) home.findViewById(R.id.search_results_list_listview);
        String screen = AppDriver.screenText(home);
        assertTrue(screen, list.isShown());
        // Only laid-out rows are read, so names covers the visible rows, not the whole adapter.
        List<String> names = hotelNames(list);
        assertFalse(screen, names.isEmpty());
        // Distance order: Dockside Tower (0 km), Riverside Quay, Thames Point, then central London.
        assertEquals(screen, "Dockside Tower", names.get(0));
        // Positions two and three are checked only when at least three rows are laid out; with
        // fewer, only the first row's name is checked.
        if (names.size() >= 3) {
            assertEquals(screen, "Riverside Quay", names.get(1));
            assertEquals(screen, "Thames Point", names.get(2));
        }
        // Checks all visible text, not just the list, for the named hotel.
        assertFalse(screen, screen.contains("Maison Vosges"));
        TextView sort = (TextView) home.findViewById(R.id.search_options_textview_sort_type);
        // The sort bar shows the short distance label, proving the results came from a
        // distance-sorted search.
        assertEquals(app.getString(R.string.sort_distance_short), sort.getText().toString());
    }

    private static void tap(View view) {
        // Both events use the same down time and touch point (5, 5) in the view's own coordinates,
        // with the up 50 ms later. They are dispatched straight to the view and then recycled back
        // to the event pool.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** The hotel names of the result rows laid out, top first. */
    private static List<String> hotelNames(ListView list) {
        // Walks only laid-out children, top first; rows without a name view are skipped by the
        // null check.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.search_results_item_textview_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
