/*
 * Pairs the criteria editor view with its presenter. The presenter owns the counts and their
 * limits and pushes values and button enablement into the view. The view reports taps back through
 * the presenter methods.
 */
package com.bridetia.app.search.criteria;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bridetia.app.mvp.PresenterLifecycle;

import org.joda.time.LocalDate;

public interface SearchCriteriaContract {

  interface View {

    void setAdults(int adults);

    void setAddAdultEnabled(boolean enabled);

    void setRemoveAdultEnabled(boolean enabled);

    void setChildren(int children);

    void setAddChildEnabled(boolean enabled);

    void setRemoveChildEnabled(boolean enabled);

    void showStayDates(LocalDate arrivalDate, int nights);

    void openStayDates(LocalDate arrivalDate, int nights);
  }

  interface Presenter extends PresenterLifecycle {

    /**
     * Passing null detaches the view, and the presenter then skips all view updates.
     */
    void attachView(@Nullable View view);

    void decrementChildren();

    void incrementChildren();

    void decrementAdults();

    void incrementAdults();

    void onStayDatesSelected(@NonNull LocalDate arrivalDate, int nights);

    void onStayDatesClicked();

    void onConfirm();
  }
}
