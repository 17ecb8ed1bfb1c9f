/*
 * Holds the editable search criteria plus a snapshot of the last confirmed criteria, and tells
 * observers when stay dates or occupants actually change. Each setter goes through an update
 * helper that writes a field only when the value differs and reports whether it did. Observers are
 * therefore notified only for real changes, and each notification carries the whole group: date
 * and nights, or adults and children. CriteriaListeners are only stored here; the presenter's
 * onConfirm iterates them and replaces lastCriteria. notifyIfChanged rolls criteria back to
 * lastCriteria, discarding unconfirmed edits.
 */
package com.bridetia.app.search.criteria;

import android.support.annotation.NonNull;

import com.bridetia.domain.search.SearchCriteria;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public final class SearchCriteriaModel {

  /**
   * Receives the confirmed criteria and whether it differs from the previously confirmed one.
   */
  public interface CriteriaListener {
    void onCriteriaChanged(@NonNull SearchCriteria criteria, boolean changed);
  }

  /**
   * Called once per changed group of fields, with the values as they are after the change.
   */
  public interface CriteriaObserver {
    void onStayDatesChanged(@NonNull LocalDate date, int nights);

    void onOccupantsChanged(int adults, int children);
  }

  // region Properties

  private final List<CriteriaObserver> observers = new ArrayList<>();
  final List<CriteriaListener> criteriaListeners = new ArrayList<>();

  @NonNull public SearchCriteria criteria = new SearchCriteria();
  /**
   * Snapshot that notifyIfChanged restores from and that the presenter's onConfirm compares
   * against.
   */
  @NonNull SearchCriteria lastCriteria = new SearchCriteria();

  public final void addObserver(CriteriaObserver observer) {
    observers.add(observer);
  }

  public final void removeObserver(CriteriaObserver observer) {
    observers.remove(observer);
  }

  public final void addCriteriaListener(CriteriaListener criteriaListener) {
    criteriaListeners.add(criteriaListener);
  }

  public final void removeCriteriaListener(CriteriaListener criteriaListener) {
    criteriaListeners.remove(criteriaListener);
  }

// endregion

  // region Public

  public final void setCriteria(@NonNull SearchCriteria newCriteria) {
    // Both groups are updated before any notification, so an observer of either group sees fully
    // updated criteria.
    boolean stayDatesChanged = updateStayDates(newCriteria.getDate(), newCriteria.mNights);
    boolean occupantsChanged = updateOccupants(newCriteria.mAdults, newCriteria.mChildren);
    // The snapshot is taken after the update, so values set from outside count as confirmed and a
    // later notifyIfChanged keeps them.
    lastCriteria = new SearchCriteria(criteria);

    if (stayDatesChanged) {
      notifyStayDates();
    }
    if (occupantsChanged) {
      notifyOccupants();
    }
  }

  public final void setOccupants(final int adults, final int children) {
    if (updateOccupants(adults, children)) {
      notifyOccupants();
    }
  }

  public final void setAdults(final int adults) {
    if (updateAdults(adults)) {
      notifyOccupants();
    }
  }

  public final void setChildren(final int children) {
    if (updateChildren(children)) {
      notifyOccupants();
    }
  }

  public final void setStayDates(final @NonNull LocalDate arrivalDate, final int nights) {
    if (updateStayDates(arrivalDate, nights)) {
      notifyStayDates();
    }
  }

  public final void notifyIfChanged() {
    // Writes the snapshot's values back into criteria. For example, adults edited from 2 to 3 but
    // never confirmed return to 2 and fire onOccupantsChanged, while unchanged groups stay silent.
    // Occupants are notified before stay dates here, the reverse of setCriteria.
    boolean occupantsChanged = updateOccupants(lastCriteria.mAdults, lastCriteria.mChildren);
    boolean stayDatesChanged = updateStayDates(lastCriteria.getDate(), lastCriteria.mNights);

    if (occupantsChanged) {
      notifyOccupants();
    }

    if (stayDatesChanged) {
      notifyStayDates();
    }
  }

  // endregion

  // region Private

  private boolean updateStayDates(LocalDate date, int nights) {
    boolean changed = false;
    // Date and nights are compared and written together, so a change to either one notifies the
    // pair.
    if (!criteria.getDate().equals(date) || criteria.mNights != nights) {
      criteria.setDate(date);
      criteria.mNights = nights;
      changed = true;
    }
    return changed;
  }

  private boolean updateOccupants(final int adults, final int children) {
    // The calls are kept as separate statements so children is written even when adults changed; a
    // short-circuit || over the calls would skip the second one.
    boolean adultsChanged = updateAdults(adults);
    boolean childrenChanged = updateChildren(children);
    return adultsChanged || childrenChanged;
  }

  private boolean updateAdults(final int adults) {
    boolean changed = false;
    if (criteria.mAdults != adults) {
      criteria.mAdults = adults;
      changed = true;
    }
    return changed;
  }

  private boolean updateChildren(final int children) {
    boolean changed = false;
    if (criteria.mChildren != children) {
      criteria.mChildren = children;
      changed = true;
    }
    return changed;
  }

  private void notifyStayDates() {
    // Observers are called in registration order. Adding or removing an observer from inside a
    // callback breaks the ArrayList iteration.
    for (CriteriaObserver observer : observers) {
      observer.onStayDatesChanged(criteria.getDate(), criteria.mNights);
    }
  }

  private void notifyOccupants() {
    for (CriteriaObserver observer : observers) {
      observer.onOccupantsChanged(criteria.mAdults, criteria.mChildren);
    }
  }

  // endregion
}
