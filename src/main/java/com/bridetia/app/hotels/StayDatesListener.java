/*
 * Opens StayDatesActivity with the chosen start date and night count when the criteria editor asks
 * for stay dates. It uses request code 1, which tells this result apart from the rooms list's
 * request code 0.
 */
package com.bridetia.app.hotels;

import android.support.annotation.NonNull;

import com.bridetia.app.search.criteria.SearchCriteriaEditorView;
import com.bridetia.app.search.criteria.StayDatesActivity;

import org.joda.time.LocalDate;

final class StayDatesListener implements SearchCriteriaEditorView.NavigationListener
{
  final HotelDetailsActivity activity;

  StayDatesListener(HotelDetailsActivity activity)
  {
    this.activity = activity;
  }

  @Override public final void onStayDatesSelected(@NonNull LocalDate start, int nights)
  {
    activity.startActivityForResult(StayDatesActivity.createIntent(activity.context, start, nights), 1);
  }
}
