package com.bridetia.app.search.criteria;

import android.widget.AbsListView;

import com.squareup.timessquare.CalendarPickerView;

final class MonthLabelScrollListener implements AbsListView.OnScrollListener {
    final StayDatesView view;

    MonthLabelScrollListener(final StayDatesView view) {this.view = view;}

    /**
     * Only the scroll position matters, so scroll state changes are ignored.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The cast holds only while this listener is attached to a CalendarPickerView. Any other
        // list throws ClassCastException.
        final com.squareup.timessquare.d_2 firstMonth = ((CalendarPickerView) view).getFirstVisibleMonth();

        // With no visible month the label is cleared rather than left showing a stale month.
        final String monthLabel = (firstMonth != null) ? firstMonth.d : "";
        this.view.monthText.setText(monthLabel);
    }
}
