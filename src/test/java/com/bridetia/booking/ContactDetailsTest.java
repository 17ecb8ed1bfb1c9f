/*
 * Walks from hotel details through the rooms list to contact details, then submits the form again
 * and again, changing one field each time. Each pass checks which error messages appear and that
 * no next screen starts until the form is complete. The screen returned by openContactDetails is
 * what the other helpers act on. continueAndRead taps Continue and returns the screen's text for
 * the assertions. The steps build on each other: fields filled earlier stay filled, so each later
 * step isolates one missing or bad value.
 */
package com.bridetia.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.bridetia.AppDriver;
import com.bridetia.R;
import com.bridetia.UserSteps;
import com.bridetia.app.booking.contact.ContactDetailsActivity;
import com.bridetia.app.booking.payment.CardDetailsActivity;
import com.bridetia.app.hotels.HotelDetailsActivity;
import com.bridetia.app.rooms.RoomsListActivity;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Contact details sends the enquiry, shows the rooms, checks the form, continues to card details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class ContactDetailsTest {
    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    /**
     * Hotel details of The Aldwych for two weeknights, Choose room, adds the first room (a Double or
     * Twin Room, advance purchase) and taps the basket bar's Book now: the contact details screen.
     */
    static Activity openContactDetails() throws Exception {
        // The return value is unused; the call is made for its effect before any screen loads.
        AppDriver.server();
        Application app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);
        // What the app's launch leaves there (AppSettings.onAppLaunch): the default currency.
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putString("pref_currency_code", app.getString(R.string.currency_default)).commit();
        // Two weeks ahead, moved to the Monday of that week, so the two nights are Monday and
        // Tuesday. For example, from a Wednesday, plusWeeks(2) lands on a Wednesday and
        // withDayOfWeek goes back two days.
        LocalDate monday = LocalDate.now().plusWeeks(2).withDayOfWeek(DateTimeConstants.MONDAY);
        HotelDetailsActivity details = AppDriver.start(HotelDetailsActivity.class,
                HotelDetailsActivity.createIntent(app, 1001, monday, 2));
        AppDriver.settle(1500);
        details.findViewById(R.id.hotel_details_button_choose_room).performClick();
        Activity rooms = AppDriver.next();
        assertEquals(RoomsListActivity.class, rooms.getClass());
        AppDriver.settle(1500);
        // findViewById returns the first matching add button in the list's view tree, so the top
        // room is the one booked.
        rooms.findViewById(R.id.room_item_viewgroup_add_room).performClick();
        AppDriver.settle(500);
        rooms.findViewById(R.id.basket_sticky_bar_viewgroup_booking).performClick();
        Activity contact = AppDriver.next();
        assertEquals(ContactDetailsActivity.class, contact.getClass());
        AppDriver.settle(1500);
        return contact;
    }

    /**
     * Same direct setText as BookingConfirmationTest.type, with no key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the title field and picks a title from the dialog it opens. */
    static void pickTitle(Activity contact, int index) {
        // Same DOWN/UP touch pair as BookingConfirmationTest, here at (5,5). index selects the
        // dialog item, and fillContactDetails passes 0.
        long now = SystemClock.uptimeMillis();
        contact.findViewById(R.id.contact_details_viewgroup_title)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        contact.findViewById(R.id.contact_details_viewgroup_title)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        AppDriver.settle(100);
    }

    /** Fills the whole form validly: Mr Alan Smith, leisure, double bed. */
    static void fillContactDetails(Activity contact, String email) {
        pickTitle(contact, 0);
        type(contact, R.id.contact_details_edittext_first_name, "Alan");
        type(contact, R.id.contact_details_edittext_last_name, "Smith");
        type(contact, R.id.contact_details_edittext_email, email);
        type(contact, R.id.contact_details_edittext_phone_number, "02071234567");
        contact.findViewById(R.id.contact_details_viewgroup_leisure).performClick();
        // Unlike BookingConfirmationTest's helper, this clicks the double bed unconditionally, so
        // it needs a room that shows a bed choice, as the room from openContactDetails does.
        contact.findViewById(R.id.booking_room_details_viewgroup_double).performClick();
    }

    private static String continueAndRead(Activity contact) {
        contact.findViewById(R.id.contact_details_button_continue).performClick();
        // The text is read from the contact screen even when Continue started another screen, so
        // callers check for the next screen separately.
        AppDriver.settle(200);
        return AppDriver.screenText(contact);
    }

    @Test
    public void formChecksFieldsThenContinuesToCardDetails() throws Exception {
        Activity contact = openContactDetails();

        // The enquiry came back: the room booked shows, with its bed type choice.
        String screen = AppDriver.screenText(contact);
        // The room name and occupancy are expected on adjacent lines, which shows the enquiry's
        // answer was rendered.
        assertTrue(screen, screen.contains("Double or Twin Room\nSleeps 2 adults"));
        assertTrue(screen, contact.findViewById(R.id.booking_room_details_viewgroup_room_bed_type).isShown());

        // Nothing filled in.
        screen = continueAndRead(contact);
        assertTrue(screen, screen.contains("Please complete your details"));
        assertTrue(screen, screen.contains("Please choose leisure or business"));
        assertTrue(screen, screen.contains("Please choose a bed type"));
        // getNextStartedActivity returns null when nothing was started, which shows validation
        // stopped Continue.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Everything but the bed type, with a bad email.
        pickTitle(contact, 0);
        type(contact, R.id.contact_details_edittext_first_name, "Alan");
        type(contact, R.id.contact_details_edittext_last_name, "Smith");
        type(contact, R.id.contact_details_edittext_email, "alan.smith@");
        type(contact, R.id.contact_details_edittext_phone_number, "02071234567");
        contact.findViewById(R.id.contact_details_viewgroup_leisure).performClick();
        screen = continueAndRead(contact);
        assertTrue(screen, screen.contains("Please enter a valid email address"));
        // Choosing leisure clears that message, showing that each error follows its own field.
        assertFalse(screen, screen.contains("Please choose leisure or business"));

        // An empty email gives a different message from a malformed one.
        type(contact, R.id.contact_details_edittext_email, "");
        screen = continueAndRead(contact);
        assertTrue(screen, screen.contains("Please enter your email address"));

        type(contact, R.id.contact_details_edittext_email, "alan.smith@example.com");
        type(contact, R.id.contact_details_edittext_last_name, "");
        screen = continueAndRead(contact);
        assertTrue(screen, screen.contains("Please enter your first name and surname"));

        type(contact, R.id.contact_details_edittext_last_name, "Smith");
        type(contact, R.id.contact_details_edittext_phone_number, "");
        screen = continueAndRead(contact);
        assertTrue(screen, screen.contains("Please enter your phone number"));

        type(contact, R.id.contact_details_edittext_phone_number, "02071234567");
        screen = continueAndRead(contact);
        // With every text field valid, no message starting "Please enter" remains; only the bed
        // type is missing, and still no screen starts.
        assertFalse(screen, screen.contains("Please enter"));
        assertTrue(screen, screen.contains("Please choose a bed type"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        contact.findViewById(R.id.booking_room_details_viewgroup_double).performClick();
        screen = continueAndRead(contact);
        assertFalse(screen, screen.contains("Please choose a bed type"));
        // The double bed was the last missing piece, so Continue now opens CardDetailsActivity.
        Activity card = AppDriver.next();
        assertEquals(CardDetailsActivity.class, card.getClass());
    }
}
