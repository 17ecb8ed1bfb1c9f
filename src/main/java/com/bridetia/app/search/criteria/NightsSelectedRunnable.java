/*
 * When run, reports the view's current arrival date and night count to its listener, and does
 * nothing if no listener is set.
 */
package com.bridetia.app.search.criteria;

final class NightsSelectedRunnable implements Runnable {
    final StayDatesView view;

    NightsSelectedRunnable(final StayDatesView view) {this.view = view;}

    @Override
    public final void run() {
        if (view.listener != null)
            view.listener.onStayDatesChanged(view.arrivalDate, view.getNights());
    }
}
