/*
 * Toggles one booking row's room details. A hidden container is shown and the label changes to
 * show less; otherwise the container is hidden and the label goes back to show more. It acts on
 * the holder captured when the row was bound.
 */
package com.bridetia.app.booking;

import android.view.View;

import com.bridetia.R;

final class ShowMoreClickListener implements View.OnClickListener {
  final BookingListAdapter adapter;
  final BookingListAdapter.BookingListItemHolder holder;

  ShowMoreClickListener(BookingListAdapter adapter, BookingListAdapter.BookingListItemHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override public final void onClick(View v) {
    if (holder.roomsDetailsContainer.getVisibility() == View.GONE) {
      holder.roomsDetailsContainer.setVisibility(View.VISIBLE);
      holder.showMoreView.setText(R.string.general_show_less);
    } else {
      holder.roomsDetailsContainer.setVisibility(View.GONE);
      holder.showMoreView.setText(R.string.general_show_more);
    }
  }
}
