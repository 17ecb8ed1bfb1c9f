/*
 * Forwards a click on the sticky bar to the bar view's editListener as an edit-search-criteria
 * request, ignoring clicks while no listener is set.
 */
package com.bridetia.app.favourites.list;

import android.view.View;

final class StickyBarClickListener implements View.OnClickListener {
  final HotelCountStickyBarView stickyBarView;
  StickyBarClickListener(HotelCountStickyBarView stickyBarView){
    this.stickyBarView = stickyBarView;
  }
  @Override
  public final void onClick(View v) {
    if (stickyBarView.editListener != null) stickyBarView.editListener.onEditSearchCriteriaClicked();
  }
}
