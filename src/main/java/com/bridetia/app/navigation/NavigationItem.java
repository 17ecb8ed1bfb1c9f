/*
 * Drawer destinations; the ACTION_ entries tag the two action-style rows in NavigationView.
 */
package com.bridetia.app.navigation;

public enum NavigationItem {

    SEARCH,
    FAVOURITES,
    MY_BOOKINGS,
    MY_ACCOUNT,
    SETTINGS,
    ACTION_CONTACT_US,
    ACTION_TERMS
}
