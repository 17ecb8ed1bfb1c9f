package com.bridetia.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.app.hotels.HotelDetailsActivity;
import com.bridetia.app.rooms.RoomsListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Choose room lists the rooms with prices; adding one fills the basket bar. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so the list shows more than its first room.
@Config(qualifiers = "h2400dp")
public class RoomsListTest {
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void chosenRoomFillsBasketBar() throws Exception {
        HotelDetailsActivity details = HotelDetailsTest.openHotel(1001);

        details.findViewById(R.id.hotel_details_button_choose_room).performClick();
        Activity rooms = AppDriver.next();
        assertEquals(RoomsListActivity.class, rooms.getClass());
        AppDriver.settle(1500);

        String screen = AppDriver.screenText(rooms);
        // Two weeknights for 2 adults, 20% offer and 20% tax: advance purchase and flexible rates.
        assertTrue(screen, screen.contains("Double or Twin Room\nSleeps 2 adults\nRoom only\nNon-refundable"));
        assertTrue(screen, screen.contains("130.56"));
        assertTrue(screen, screen.contains("153.60"));
        assertFalse(screen, screen.contains("1 room"));

        rooms.findViewById(R.id.room_item_viewgroup_add_room).performClick();
        AppDriver.settle(500);
        String after = AppDriver.screenText(rooms);
        assertTrue(after, after.contains("1 room\n2 adults\n130.56\nBook now"));
    }
}
