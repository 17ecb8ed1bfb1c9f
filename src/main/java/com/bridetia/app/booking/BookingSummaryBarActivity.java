/*
 * Base for booking-flow screens that show a summary bar and a booking menu with a cancel action.
 * Subclasses assign summaryBar. This class reads the origin screen from the launch intent,
 * rebuilds the menu on each prepare call, hides or restores the cancel item around confirmations,
 * and starts the bar's reveal once.
 */
package com.bridetia.app.booking;

import android.content.Intent;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.bridetia.R;
import com.bridetia.app.rooms.RoomsListActivity;
import timber.log.Timber;

public abstract class BookingSummaryBarActivity extends BookingFlowActivity {

    private Menu menu;
    private boolean cancelGoesBack = true;
    public String originScreen;
    public BookingSummaryBar summaryBar;
    private boolean bounced;

    public BookingSummaryBarActivity(final int bookingFlow) {
        super(bookingFlow);
    }

    @Override
    public boolean readPendingAction(final Intent i) {
        originScreen = i.getStringExtra("extra_origin_screen");
        // Without an origin screen extra the action is rejected, and the parent's
        // readPendingAction is never called.
        return originScreen != null && super.readPendingAction(i);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Clearing first stops items doubling on repeated calls; when the menu is suppressed it
        // stays empty and the menu field keeps its last value.
        menu.clear();
        if (!isMenuSuppressed()) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.booking_menu, menu);
            this.menu = menu;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean consumed;
        final int itemId = item.getItemId();
        if (itemId == R.id.booking_action_cancel) {
            if (cancelGoesBack) {
                confirmCancel();
            } else {
                returnToActivity(RoomsListActivity.class);
            }
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    /**
     * Removes the cancel item from the menu if {@code showing} is true, otherwise rebuilds the menu
     *
     * @param showing whether the cancel option should be removed
     */
    @Override
    public final void confirmBeforeAction(final boolean showing) {
        // When showing, the parent is told only if the cancel item was present and removed; when
        // hiding, the parent is always told and the menu is rebuilt if one exists.
        if (showing) {
            if (menu != null && menu.findItem(R.id.booking_action_cancel) != null) {
                menu.removeItem(R.id.booking_action_cancel);
                super.confirmBeforeAction(true);
            }
        } else {
            super.confirmBeforeAction(false);
            if (menu != null) {
                onPrepareOptionsMenu(menu);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bounce the summary bar once, on the first resume
        if (!bounced) {
            if (summaryBar != null) {
                new Handler().postDelayed(new SummaryBarRevealTask(this), 750);
            } else {
                Timber.i("mBookingSummaryBar is null, please assign it to see a bounce animation at start.");
            }
            // Set even when summaryBar is null, so later resumes never retry the reveal; when
            // posted, the reveal runs 750 ms after the first resume.
            bounced = true;
        }
    }
}
