/*
 * Forwards taps on the adults occupancy editor's add and remove buttons to the presenter held by
 * the editor view. The presenter applies the 1 to 8 limit.
 */
package com.bridetia.app.search.criteria;

import com.bridetia.app.widgets.OccupancyEditor;

final class AdultsButtonListener implements OccupancyEditor.ButtonListener {

  // region Properties

  final SearchCriteriaEditorView view;

  AdultsButtonListener(final SearchCriteriaEditorView view1) {
    this.view = view1;
  }

  // endregion

  // region ButtonListener Implementation

  @Override
  public final void onAddClicked() {
    view.presenter.incrementAdults();
  }

  @Override
  public final void onRemoveClicked() {
    view.presenter.decrementAdults();
  }

  // endregion
}
