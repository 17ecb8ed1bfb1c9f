/*
 * Forwards taps on the children occupancy editor's add and remove buttons to the presenter held by
 * the editor view. The presenter applies the 0 to 3 limit.
 */
package com.bridetia.app.search.criteria;

import com.bridetia.app.widgets.OccupancyEditor;

final class ChildrenButtonListener implements OccupancyEditor.ButtonListener {
  
  // region Properties
  
  final SearchCriteriaEditorView view;

  ChildrenButtonListener(final SearchCriteriaEditorView view1) {
    this.view = view1;
  }

  // endregion

  // region ButtonListener Implementation

  @Override
  public final void onAddClicked() {
    view.presenter.incrementChildren();
  }

  @Override
  public final void onRemoveClicked() {
    view.presenter.decrementChildren();
  }

  // endregion
}
