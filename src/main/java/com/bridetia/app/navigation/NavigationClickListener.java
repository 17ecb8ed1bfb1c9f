/*
 * Turns a click on a drawer row into a NavigationItem callback. It reads the item from the clicked
 * view's tag and does nothing while no listener is set.
 */
package com.bridetia.app.navigation;

import android.view.View;

final class NavigationClickListener implements View.OnClickListener {

    final NavigationView navigationView;

    NavigationClickListener(final NavigationView view) {
        navigationView = view;
    }

    @Override
    public final void onClick(final View view) {
        if (navigationView.navigationListener != null) {
            navigationView.navigationListener.onNavigationItemSelected((NavigationItem) view.getTag());
        }
    }
}
