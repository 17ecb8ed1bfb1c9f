/*
 * Requests more rooms by calling the activity presenter's showMore when its view is tapped.
 */
package com.bridetia.app.rooms;

import android.view.View;

final class RoomsListClickListener implements View.OnClickListener {
    final RoomsListActivity activity;

    RoomsListClickListener(RoomsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.presenter.showMore();
    }
}
