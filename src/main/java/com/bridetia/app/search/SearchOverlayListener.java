/*
 * Handles the home overlay. A tap reopens search by clearing the dismissed flag and showing the
 * keyboard and the criteria icon. A dismissal sets the flag, hides the overlay and returns to
 * search step 0.
 */
package com.bridetia.app.search;

import com.bridetia.util.Visibility;

final class SearchOverlayListener implements HomeOverlayView.HomeOverlayListener {
    final HomeActivity activity;

    SearchOverlayListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTap() {
        this.activity.setSearchDismissed(false);
        // Show the keyboard.
        this.activity.showKeyboard();
        // Show the criteria icon again.
        this.activity.actionBarSearch.setCriteriaIconVisibility(Visibility.VISIBLE);
    }

    @Override
    public final void onDismiss() {
        this.activity.setSearchDismissed(true);
        this.activity.hideHomeOverlay();
        HomeActivity.showSearchStep(this.activity, 0);
    }
}
