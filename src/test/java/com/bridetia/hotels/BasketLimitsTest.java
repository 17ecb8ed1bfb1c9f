package com.bridetia.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.app.booking.contact.ContactDetailsActivity;
import com.bridetia.app.hotels.HotelDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The basket takes at most 9 rooms, at most 5 of one rate and no more than the
 * hotel has left; the basket bar then opens contact details.
 */
@RunWith(RobolectricTestRunner.class)
// A very tall screen, so every room row and basket line is laid out at once.
@Config(qualifiers = "h6000dp")
public class BasketLimitsTest {
    private static final String TOO_MANY_OF_TYPE = "No more rooms of this type can be added.";
    private static final String TOO_MANY_ROOMS = "You can book up to 9 rooms at a time.";

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /** Taps the add button of the row for this room type with this cancellation label. */
    private static void add(Activity rooms, String type, String cancellation) {
        ListView list = (ListView) rooms.findViewById(R.id.rooms_listview);
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            View child = list.getChildAt(i);
            TextView typeView = (TextView) child.findViewById(R.id.room_item_textview_type);
            TextView policyView = (TextView) child.findViewById(R.id.room_item_textview_cancellation_policy);
            if (typeView != null && type.contentEquals(typeView.getText())
                    && policyView.getText().toString().startsWith(cancellation)) {
                row = child;
            }
        }
        assertNotNull(type + " / " + cancellation + " not listed:\n" + AppDriver.screenText(rooms), row);
        row.findViewById(R.id.room_item_viewgroup_add_room).performClick();
        AppDriver.settle(50);
    }

    private static String barRooms(Activity rooms) {
        return ((TextView) rooms.findViewById(R.id.basket_sticky_bar_textview_rooms)).getText().toString();
    }

    @Test
    public void basketKeepsItsLimitsAndOpensContactDetails() throws Exception {
        HotelDetailsActivity details = HotelDetailsTest.openHotel(1001);
        details.findViewById(R.id.hotel_details_button_choose_room).performClick();
        Activity rooms = AppDriver.next();
        AppDriver.settle(1500);
        // The list opens on the rooms for exactly 2 adults; all rooms brings in the others.
        rooms.findViewById(R.id.all_rooms_button_button).performClick();
        AppDriver.settle(1500);

        // The hotel has 2 family rooms left: a third is refused.
        add(rooms, "Family Room", "Non-refundable");
        add(rooms, "Family Room", "Non-refundable");
        assertEquals("2 rooms", barRooms(rooms));
        add(rooms, "Family Room", "Non-refundable");
        assertEquals(TOO_MANY_OF_TYPE, ShadowToast.getTextOfLatestToast());
        assertEquals("2 rooms", barRooms(rooms));

        // 8 left of the double or twin, but at most 5 of one rate.
        for (int i = 0; i < 6; i++) {
            add(rooms, "Double or Twin Room", "Non-refundable");
        }
        assertEquals(TOO_MANY_OF_TYPE, ShadowToast.getTextOfLatestToast());
        assertEquals("7 rooms", barRooms(rooms));

        // At most 9 rooms in all.
        add(rooms, "Double Room", "Non-refundable");
        add(rooms, "Double Room", "Non-refundable");
        assertEquals("9 rooms", barRooms(rooms));
        add(rooms, "Double Room", "Free cancellation");
        assertEquals(TOO_MANY_ROOMS, ShadowToast.getTextOfLatestToast());
        assertEquals("9 rooms", barRooms(rooms));
        // 2 family rooms at 189.31, 5 double or twin at 130.56 and 2 doubles at 130.56.
        String screen = AppDriver.screenText(rooms);
        assertTrue(screen, screen.contains("9 rooms\n10 adults\n1,292.54\nBook now"));

        rooms.findViewById(R.id.basket_sticky_bar_viewgroup_booking).performClick();
        Activity contact = AppDriver.next();
        assertNotNull(contact);
        assertEquals(ContactDetailsActivity.class, contact.getClass());
        String contactScreen = AppDriver.screenText(contact);
        assertTrue(contactScreen, contactScreen.contains("Family Room\nSleeps 2 adults and 2 children"));
        assertTrue(contactScreen, contactScreen.contains("Double Room\nSleeps 2 adults and 1 child"));
    }
}
