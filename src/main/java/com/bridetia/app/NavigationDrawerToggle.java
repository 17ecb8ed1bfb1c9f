package com.bridetia.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.bridetia.R;
import com.bridetia.app.payload.ScreenStartEvent;
import com.bridetia.util.KeyboardUtils;

/**
 * Tracks the drawer as the "global_nav" screen and swaps the action bar view as the drawer moves.
 */
final class NavigationDrawerToggle extends ActionBarDrawerToggle {
    final NetworkActivity activity;

    NavigationDrawerToggle(NetworkActivity activity, Activity drawerActivity,
            DrawerLayout drawerLayout) {
        super(drawerActivity, drawerLayout, R.string.navigation_open, R.string.navigation_close);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View view) {
        KeyboardUtils.hideSoftKeyboard(activity, activity.navigationView);
        activity.utils.post(new ScreenStartEvent("global_nav"));
        // This is set so that closing without a pick posts the previous screen again.
        // NavigationItemListener clears it when a different item is chosen.
        activity.navigationPending = true;
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View view) {
        NetworkActivity.updateActionBarForDrawer(activity, false);
        if (activity.navigationPending) {
            activity.utils.post(new ScreenStartEvent(activity.tracker.getPreviousScreen(
                    "global_nav")));
        }
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // An offset of 0 with the drawer not open means it slid fully shut, so the screen's own
        // action bar view comes back.
        if ((0f == slideOffset) && !activity.isDrawerOpen()) {
            NetworkActivity.updateActionBarForDrawer(activity, false);
        }
        super.onDrawerSlide(drawerView, slideOffset);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // A drag or settle that starts from closed shows the navigation action bar view. A full
        // close swaps it back.
        if (((DrawerLayout.STATE_DRAGGING == newState) || (DrawerLayout.STATE_SETTLING == newState)) &&
                !activity.isDrawerOpen()) {
            NetworkActivity.updateActionBarForDrawer(activity, true);
        }
    }
}
