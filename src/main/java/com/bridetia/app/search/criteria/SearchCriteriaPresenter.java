/*
 * Presenter for the criteria editor that keeps adult and child counts within fixed bounds and
 * mirrors the model into an optional view. A user action changes the model, and the model notifies
 * the PresenterCriteriaObserver registered in the constructor. That observer calls the show
 * methods, which update the view only if one is attached. attachView and onStart push the full
 * current state, and onConfirm publishes a snapshot to the model's criteria listeners.
 */
package com.bridetia.app.search.criteria;

import android.support.annotation.Nullable;

import com.bridetia.domain.search.SearchCriteria;

import org.joda.time.LocalDate;

public final class SearchCriteriaPresenter implements SearchCriteriaContract.Presenter {

  // region Properties

  private final SearchCriteriaModel model;

  @Nullable private SearchCriteriaContract.View view;

  public SearchCriteriaPresenter(final SearchCriteriaModel model) {
    this.model = model;
    // From here on, every model change reaches this presenter whether or not a view is attached.
    model.addObserver(new PresenterCriteriaObserver(this));
  }

  // endregion

  // region PresenterLifecycle

  @Override public final void onStart() {
    updateViews();
  }

  private void updateViews() {
    SearchCriteria criteria = model.criteria;
    showStayDates(criteria.getDate(), criteria.mNights);
    showAdults(criteria.mAdults);
    showChildren(criteria.mChildren);
  }

  @Override public final void onStop() {
  }

  @Override public final void onDestroy() {
    // Later model changes still arrive here but are not displayed.
    this.view = null;
  }

  @Override public final boolean onBackPressed() {
    return false;
  }

  // endregion

  // region Presenter Implementation

  @Override public final void attachView(@Nullable final SearchCriteriaContract.View attachedView) {
    this.view = attachedView;
    updateViews();
  }

  @Override
  public final void incrementAdults() {
    int adults = model.criteria.mAdults;
    // Adults stay within 1 to 8 and children within 0 to 3. showAdults and showChildren enable the
    // buttons using the same bounds, so at 8 adults the add button is disabled and this call
    // changes nothing.
    if (adults < 8) {
      model.setAdults(adults + 1);
    }
  }

  @Override
  public final void decrementAdults() {
    int adults = model.criteria.mAdults;
    if (adults > 1) {
      model.setAdults(adults - 1);
    }
  }
  
  @Override
  public final void incrementChildren() {
    int children = model.criteria.mChildren;
    if (children < 3) {
      model.setChildren(children + 1);
    }
  }

  @Override
  public final void decrementChildren() {
    int children = model.criteria.mChildren;
    if (children > 0) {
      model.setChildren(children - 1);
    }
  }

  @Override public final void onStayDatesClicked() {
    if (view != null) {
      SearchCriteria criteria = model.criteria;
      view.openStayDates(criteria.getDate(), criteria.mNights);
    }
  }

  @Override public final void onStayDatesSelected(final LocalDate arrivalDate, final int nights) {
    model.setStayDates(arrivalDate, nights);
  }

  @Override public final void onConfirm() {
    // Computed before lastCriteria is replaced. Every listener then receives the new lastCriteria
    // object along with this flag.
    boolean changed = !model.lastCriteria.isSameAs(model.criteria);
    model.lastCriteria = new SearchCriteria(model.criteria);
    for (SearchCriteriaModel.CriteriaListener criteriaListener : model.criteriaListeners) {
      criteriaListener.onCriteriaChanged(model.lastCriteria, changed);
    }
  }

  // endregion

  // region Private

  final void showStayDates(final LocalDate arrivalDate, final int nights) {
    if (view != null) {
      view.showStayDates(arrivalDate, nights);
    }
  }

  final void showChildren(final int children) {
    if (view != null) {
      view.setChildren(children);
      view.setAddChildEnabled(children < 3);
      view.setRemoveChildEnabled(children > 0);
    }
  }

  final void showAdults(final int adults) {
    if (view != null) {
      view.setAdults(adults);
      view.setAddAdultEnabled(adults < 8);
      view.setRemoveAdultEnabled(adults > 1);
    }
  }

  // endregion
}
