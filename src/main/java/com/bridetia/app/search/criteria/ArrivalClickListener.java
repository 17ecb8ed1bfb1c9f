/*
 * On any click of the control it is attached to, moves the shared StayDatesView into its
 * UPDATE_ARRIVAL state.
 */
package com.bridetia.app.search.criteria;

import android.view.View;

final class ArrivalClickListener implements View.OnClickListener {
    final StayDatesView view;

    ArrivalClickListener(final StayDatesView view) {this.view = view;}

    @Override
    public final void onClick(View v) {
        view.setState(StayDatesView.State.UPDATE_ARRIVAL);
    }
}
