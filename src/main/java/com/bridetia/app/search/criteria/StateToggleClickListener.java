/*
 * On click, calls setState with the current state unchanged, except that UPDATE_ARRIVAL is
 * replaced by UPDATE_DEPARTURE.
 */
package com.bridetia.app.search.criteria;

import android.view.View;

final class StateToggleClickListener implements View.OnClickListener {
    final StayDatesView view;

    StateToggleClickListener(final StayDatesView view) {this.view = view;}

    @Override
    public final void onClick(View v) {
        view.setState((view.state != StayDatesView.State.UPDATE_ARRIVAL) ? view.state : StayDatesView.State.UPDATE_DEPARTURE);
    }
}
