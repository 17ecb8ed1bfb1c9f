/*
 * Forwards a tap on the editor's stay dates area to its presenter, which opens the picker through
 * the view.
 */
package com.bridetia.app.search.criteria;

import android.view.View;

final class StayDatesClickListener implements View.OnClickListener {

  // region Properties

  final SearchCriteriaEditorView view;

  StayDatesClickListener(final SearchCriteriaEditorView view1) {
    this.view = view1;
  }

  // endregion

  // region OnClickListener Implementation

  @Override public final void onClick(final View v) {
    view.presenter.onStayDatesClicked();
  }

  // endregion
}
