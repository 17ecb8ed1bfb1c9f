/*
 * Passes model change notifications on to the presenter, which redraws the stay dates or both
 * occupant counts whenever the model reports a change.
 */
package com.bridetia.app.search.criteria;

import android.support.annotation.NonNull;

import org.joda.time.LocalDate;

final class PresenterCriteriaObserver implements SearchCriteriaModel.CriteriaObserver {

  // region Properties

  final SearchCriteriaPresenter presenter;

  PresenterCriteriaObserver(final SearchCriteriaPresenter presenter1) {
    this.presenter = presenter1;
  }

  // endregion

  // region CriteriaObserver

  @Override public final void onStayDatesChanged(@NonNull final LocalDate arrivalDate,
      final int nights) {
    presenter.showStayDates(arrivalDate, nights);
  }

  /**
   * Both counts are pushed even when only one changed, so the add and remove enablement of both
   * editors is recomputed each time.
   */
  @Override public final void onOccupantsChanged(final int adults, final int children) {
    presenter.showAdults(adults);
    presenter.showChildren(children);
  }

  // endregion
}
