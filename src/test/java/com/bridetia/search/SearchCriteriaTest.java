/*
 * Runs a Covent Garden search with default criteria and records The Aldwych's row text. It then
 * reopens the criteria step, pushes the occupancy steppers to their limits, and picks stay dates
 * in StayDatesActivity. The calendar's result is handed back to Home by hand, through
 * receiveResult with the intent peeked when the calendar was started. Rerunning the search must
 * change the same row, and its price is parsed and compared to a computed bound. Calendar cells
 * are found by reading each cell tag's date through reflection.
 */
package com.bridetia.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetia.AppDriver;
import com.bridetia.UserSteps;
import com.bridetia.R;
import com.bridetia.app.search.criteria.StayDatesActivity;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.time.Duration;
import java.util.Date;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stay dates picked on the calendar (at most 14 nights) and the occupancy (adults 1–8, children
 * 0–3) set in the criteria step change the search the results come from.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchCriteriaTest {

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    @Test
    public void datesAndOccupancyChangeTheSearch() throws Exception {
        AppDriver.server();
        Context app = RuntimeEnvironment.getApplication();
        UserSteps.onboardingSeen(app);

        Activity home = UserSteps.launchToHome(app);
        AppDriver.settle(500);

        // A first search with the default criteria.
        UserSteps.searchFromHome(home, "Covent Garden");
        ListView list = (ListView) home.findViewById(R.id.search_results_list_listview);
        // rowText looks only at laid-out rows and throws if The Aldwych's row is not among them.
        String before = rowText(list, "The Aldwych");

        // Back to the criteria step through the criteria icon.
        home.findViewById(R.id.action_bar_search_searchcriteriaicon).performClick();
        AppDriver.settle(200);
        View confirm = home.findViewById(R.id.search_criteria_button_confirm);
        assertTrue("criteria step not shown", confirm.isShown());

        // Occupancy: adults stop at 8 and 1, children at 3 and 0.
        View adults = home.findViewById(R.id.search_criteria_occupancyeditor_adults);
        View children = home.findViewById(R.id.search_criteria_occupancyeditor_children);
        // press skips clicks once the button is disabled, so ten presses both reach the limit and
        // show the limit holds. The disabled add button then confirms 8 is the top.
        press(adults, R.id.occupancy_editor_imagebutton_add, 10);
        assertEquals("8", quantity(adults));
        assertFalse(adults.findViewById(R.id.occupancy_editor_imagebutton_add).isEnabled());
        // Ten removals bring adults down to 1 and disable remove, leaving the search at one adult
        // and, after the child steps, no children.
        press(adults, R.id.occupancy_editor_imagebutton_remove, 10);
        assertEquals("1", quantity(adults));
        assertFalse(adults.findViewById(R.id.occupancy_editor_imagebutton_remove).isEnabled());
        press(children, R.id.occupancy_editor_imagebutton_add, 5);
        assertEquals("3", quantity(children));
        assertFalse(children.findViewById(R.id.occupancy_editor_imagebutton_add).isEnabled());
        press(children, R.id.occupancy_editor_imagebutton_remove, 5);
        assertEquals("0", quantity(children));
        // One adult, no children: the search asks for The Aldwych's single room (56 a night).

        // Stay dates on the calendar: arrival in ten days, a 15-night departure refused, 3 nights taken.
        home.findViewById(R.id.search_criteria_viewgroup_stay_dates).performClick();
        // Kept because receiveResult below needs the original request intent to deliver the
        // calendar's result to Home.
        Intent datesIntent = shadowOf(home).peekNextStartedActivityForResult().intent;
        Activity dates = AppDriver.next();
        assertEquals(StayDatesActivity.class, dates.getClass());
        CalendarPickerView calendar = (CalendarPickerView) dates.findViewById(R.id.stay_dates_calendarpicker);
        LocalDate arrival = LocalDate.now().plusDays(10);
        clickDate(calendar, arrival);
        // Lets the calendar's main-looper work run between picks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Fifteen nights after arrival, one past the 14-night limit.
        clickDate(calendar, arrival.plusDays(15));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // The calendar staying open means the 15-night departure was refused.
        assertFalse("a 15-night stay was accepted", dates.isFinishing());
        // Three nights after arrival: a stay within the limit.
        clickDate(calendar, arrival.plusDays(3));
        // The calendar hands back the stay half a second after the departure is picked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue("the calendar did not close", dates.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dates).getResultCode());
        // Hands the calendar's code and data to Home as its activity result, since the two
        // activities are driven separately here.
        shadowOf(home).receiveResult(datesIntent, shadowOf(dates).getResultCode(), shadowOf(dates).getResultIntent());
        AppDriver.settle(200);
        TextView nights = (TextView) home.findViewById(R.id.search_criteria_textview_stay_nights);
        // A loose check: it passes whenever the nights text contains the digit 3 anywhere.
        assertTrue(nights.getText().toString(), nights.getText().toString().contains("3"));

        confirm.performClick();
        AppDriver.settle(2500);
        assertTrue(list.isShown());
        String after = rowText(list, "The Aldwych");
        assertNotEquals(before, after);
        // The hotel's offer is for stays of two nights or more: the three nights reached the server.
        assertFalse(before, before.contains("Save 20%"));
        assertTrue(after, after.contains("Save 20%"));
        // One adult is priced for the single room: under three discounted nights of the double
        // (80 x 3 x 0.8 plus 20% tax).
        Matcher price = Pattern.compile("£([0-9.,]+)").matcher(after);
        // Takes the first £ amount in the row's joined text.
        assertTrue(after, price.find());
        // Commas are stripped before parsing, so £1,234.00 reads as 1234.00. The bound is 80 × 3 ×
        // 0.8 × 1.2 = 230.40, and the strict less-than makes a price equal to the double-room
        // total fail.
        assertTrue(after, new BigDecimal(price.group(1).replace(",", "")).compareTo(new BigDecimal("230.40")) < 0);
    }

    /**
     * Clicks only while the button is enabled, then settles once for 50 ms after all presses
     * rather than between them.
     */
    private static void press(View editor, int buttonId, int times) {
        View button = editor.findViewById(buttonId);
        for (int i = 0; i < times; i++) {
            if (button.isEnabled()) {
                button.performClick();
            }
        }
        AppDriver.settle(50);
    }

    private static String quantity(View editor) {
        return ((TextView) editor.findViewById(R.id.occupancy_editor_textview_quantity)).getText().toString();
    }

    /** Every text of the result row showing the named hotel. */
    private static String rowText(ListView list, String hotel) {
        // Returns the text of the first laid-out row whose name equals the hotel exactly.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.search_results_item_textview_name);
            if (name != null && hotel.equals(name.getText().toString())) {
                StringBuilder text = new StringBuilder();
                collect(row, text);
                return text.toString();
            }
        }
        throw new AssertionError("no row for " + hotel);
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Each text is followed by '|' so adjacent texts cannot run together; TextView
            // subclasses such as buttons are included.
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Taps the calendar's cell for the date, scrolling month by month until it is laid out. */
    private static void clickDate(CalendarPickerView calendar, LocalDate date) throws Exception {
        // The laid-out months are searched before any scrolling; after each miss, setSelection
        // moves the list to the next month index, from 0 to 13.
        for (int month = 0; month < 14; month++) {
            CalendarCellView cell = findCell(calendar, date);
            if (cell != null) {
                cell.performClick();
                return;
            }
            calendar.setSelection(month);
            AppDriver.settle(100);
        }
        // Reached only after fourteen tries without finding the date.
        throw new AssertionError("no calendar cell for " + date);
    }

    private static CalendarCellView findCell(View view, LocalDate date) throws Exception {
        if (view instanceof CalendarCellView) {
            CalendarCellView cell = (CalendarCellView) view;
            Object descriptor = cell.getTag();
            // Cells padding the grid from neighbouring months are skipped, so a date is only
            // matched in its own month.
            if (cell.isCurrentMonth() && descriptor != null) {
                // getMethod finds only public methods; setAccessible lets the call through when
                // the tag's class itself is not public.
                Method getDate = descriptor.getClass().getMethod("getDate");
                getDate.setAccessible(true);
                // The cell's Date is turned into a LocalDate in the default time zone before
                // comparing days.
                if (new LocalDate((Date) getDate.invoke(descriptor)).equals(date)) {
                    return cell;
                }
            }
            // A cell that does not match ends the search on this branch; cells have no children to
            // walk.
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CalendarCellView found = findCell(((ViewGroup) view).getChildAt(i), date);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
