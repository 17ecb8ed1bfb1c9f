/*
 * Opens contact details through PriceExplanationTest's helper, which returns the rooms list and
 * the contact screen, then taps Cancel and checks the confirmation dialog. It then confirms and
 * hands the contact screen's result back to the rooms list with receiveResult, playing the part of
 * the system.
 */
package com.bridetia.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.bridetia.AppDriver;
import com.bridetia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Cancel in the booking flow asks first, then goes back to the rooms list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class CancelBookingTest {
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void cancelAsksThenReturnsToRoomsList() throws Exception {
        Activity[] screens = PriceExplanationTest.openContactDetails(1001);
        Activity rooms = screens[0];
        Activity contact = screens[1];

        contact.findViewById(R.id.booking_action_cancel).performClick();
        AppDriver.settle(300);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Cancel booking?", shadowOf(dialog).getTitle().toString());
        // The dialog alone must not end the screen; only the answer to it does.
        assertFalse(contact.isFinishing());

        // The negative button is the one that confirms the cancel, and it should finish the
        // contact screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.settle(300);
        assertTrue(contact.isFinishing());
        // The result the flow hands back finishes each screen until the rooms list, which stays.
        assertEquals(1, shadowOf(contact).getResultCode());
        // The request intent the rooms list started is paired with the contact screen's result
        // code and data, as the system would return them.
        shadowOf(rooms).receiveResult(shadowOf(rooms).getNextStartedActivityForResult().intent,
                shadowOf(contact).getResultCode(), shadowOf(contact).getResultIntent());
        assertFalse(rooms.isFinishing());
        String screen = AppDriver.screenText(rooms);
        assertTrue(screen, screen.contains("Double or Twin Room"));
    }
}
