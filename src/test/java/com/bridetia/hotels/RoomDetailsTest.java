/*
 * Opens hotel 1001's rooms list with all rooms shown, finds the Family Room row with the
 * Non-refundable policy, and opens its details through the row's summary. The details text is then
 * checked section by section; Book then leads to contact details with that one room. Each step
 * waits on AppDriver.settle, because the next screen is read from what the previous tap started.
 */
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
import com.bridetia.app.rooms.RoomDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A room's details show its type, sleeps, price, notes, facilities and
 * cancellation policy; Book puts the room in a basket and opens contact details.
 */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so the room list and the details are laid out in full.
@Config(qualifiers = "h4000dp")
public class RoomDetailsTest {
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void roomDetailsShowTheRoomAndBookIt() throws Exception {
        HotelDetailsActivity details = HotelDetailsTest.openHotel(1001);
        details.findViewById(R.id.hotel_details_button_choose_room).performClick();
        Activity rooms = AppDriver.next();
        AppDriver.settle(1500);
        // The Family Room sleeps 2 adults and 2 children, so it appears only once all rooms are
        // listed.
        rooms.findViewById(R.id.all_rooms_button_button).performClick();
        AppDriver.settle(1500);

        // Taps the summary of the non-refundable Family Room row.
        ListView list = (ListView) rooms.findViewById(R.id.rooms_listview);
        View row = null;
        // Only rows laid out are children of the list, hence the tall screen; the loop stops at
        // the first match.
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            View child = list.getChildAt(i);
            TextView type = (TextView) child.findViewById(R.id.room_item_textview_type);
            TextView policy = (TextView) child.findViewById(R.id.room_item_textview_cancellation_policy);
            // Rows without a type view are skipped; the policy must match exactly, unlike
            // BasketLimitsTest.add, which accepts a prefix.
            if (type != null && "Family Room".contentEquals(type.getText())
                    && "Non-refundable".contentEquals(policy.getText())) {
                row = child;
            }
        }
        assertNotNull(AppDriver.screenText(rooms), row);
        // The summary, not the add button, is tapped, so the room opens in details instead of
        // going into the basket.
        row.findViewById(R.id.room_item_viewgroup_room_summary).performClick();
        Activity room = AppDriver.next();
        assertEquals(RoomDetailsActivity.class, room.getClass());
        AppDriver.settle(1500);

        String screen = AppDriver.screenText(room);
        // The screen text joins the shown texts with newlines in layout order, so each check also
        // fixes the order within its section.
        assertTrue(screen, screen.contains("Family Room\nSleeps 2 adults and 2 children\n189.31\n£236.64"));
        assertTrue(screen, screen.contains("Notes\nSpacious room with a king-size bed, a sofa bed for two children and a kitchenette."));
        assertTrue(screen, screen.contains("Cancellation policy\nNon-refundable\n"
                + "The full price is charged when you book. Cancellations and changes are not refunded."));
        assertTrue(screen, screen.contains("Room facilities\nMaximum child age\n12\n"
                + "Bathroom\nBath, Hairdryer, Free toiletries\nBedroom\nKing-size bed, Sofa bed\n"
                + "Entertainment\nFlat-screen TV, Wifi, Radio\nFood and drink\nTea and coffee maker, Minibar, Kitchenette\n"));

        // Book goes straight to contact details, with no basket bar in between.
        room.findViewById(R.id.room_details_button_book_this_room).performClick();
        Activity contact = AppDriver.next();
        assertNotNull(contact);
        assertEquals(ContactDetailsActivity.class, contact.getClass());
        String contactScreen = AppDriver.screenText(contact);
        assertTrue(contactScreen, contactScreen.contains("Family Room\nSleeps 2 adults and 2 children"));
        // With one room in the basket the total equals that room's price, 189.31.
        assertTrue(contactScreen, contactScreen.contains("1 room\nTotal\n£189.31"));
    }
}
