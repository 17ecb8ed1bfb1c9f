/*
 * Routes a choice in the navigation drawer to a screen. The drawers always close first. If the
 * chosen item is the one the activity already shows, nothing else happens. Otherwise
 * navigationPending is cleared, which stops NavigationDrawerToggle.onDrawerClosed from posting the
 * previous screen's start event, and the switch picks the destination.
 */
package com.bridetia.app;

import android.content.Intent;

import com.bridetia.app.contact.ContactUsActivity;
import com.bridetia.app.legal.TermsAndConditionsActivity;
import com.bridetia.app.navigation.NavigationItem;
import com.bridetia.app.navigation.NavigationView;
import com.bridetia.app.search.HomeActivity;
import com.bridetia.app.settings.SettingsActivity;

final class NavigationItemListener implements NavigationView.NavigationListener {
    final NetworkActivity activity;

    NavigationItemListener(NetworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigationItemSelected(NavigationItem item) {
        // Closing comes before the comparison, so reselecting the current item still shuts the
        // drawer.
        activity.drawerLayout.closeDrawers();
        if (activity.navigationItem != item) {
            activity.navigationPending = false;
            switch (item) {
                case ACTION_TERMS: {
                    Intent intent = TermsAndConditionsActivity.createIntentWithNavigation(
                            activity.context, TermsAndConditionsActivity.NavigationMode.SHOWN);
                    // Request codes 100 (settings), 101 (terms) and 102 (contact) identify which
                    // screen's result comes back to the activity. Items outside this switch only
                    // close the drawer and clear the flag.
                    activity.startActivityForResult(intent, 101);
                    break;
                }
                case ACTION_CONTACT_US: {
                    activity.startActivityForResult(new Intent(activity.context, ContactUsActivity.class),
                            102);
                    break;
                }
                case SETTINGS: {
                    activity.startActivityForResult(new Intent(activity.context, SettingsActivity.class),
                            100);
                    break;
                }
                case SEARCH: {
                    // SEARCH goes back to the existing HomeActivity through returnToActivity,
                    // rather than starting one for a result.
                    activity.returnToActivity(HomeActivity.class);
                    break;
                }
                case FAVOURITES:{
                    activity.openFavourites();
                    break;
                }
                case MY_BOOKINGS:{
                    activity.openBookings();
                    break;
                }
                case MY_ACCOUNT:{
                    activity.openAccount();
                    break;
                }
            }
        }
    }
}
