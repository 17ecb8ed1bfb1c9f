/*
 * Keeps the view's monthText label in step with the calendar list as it scrolls, showing the title
 * of whichever month is at the top.
 */
package com.bridetia.app.search.criteria;

import android.widget.AbsListView;

import android.view.View;
import android.widget.TextView;

import com.bridetia.R;
import com.squareup.timessquare.MonthView;

final class MonthLabelScrollListener implements AbsListView.OnScrollListener {
    final StayDatesView view;

    MonthLabelScrollListener(final StayDatesView view) {this.view = view;}

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The first visible month's title, read off its MonthView.
        final View firstMonth = view.getChildAt(0);

        // getChildAt(0) gives null when the list has no children, and null is not an instanceof
        // MonthView, so that case and any non-month child show an empty label.
        final String monthLabel = (firstMonth instanceof MonthView)
            ? ((TextView) firstMonth.findViewById(R.id.title)).getText().toString() : "";
        // The scroll parameter named view shadows the field, so this.view is needed to reach the
        // StayDatesView.
        this.view.monthText.setText(monthLabel);
    }
}
