/*
 * Screen that hosts a StayDatesView and is started through createIntent with an arrival date and a
 * positive number of nights. onCreate validates those extras and finishes at once if either is
 * missing or invalid. Otherwise it loads the layout, attaches a result listener, and seeds the
 * view with the arrival date and the departure derived from nights. Back press steps the picker
 * from choosing departure back to updating arrival before the screen is left.
 */
package com.bridetia.app.search.criteria;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bridetia.R;
import com.bridetia.app.NetworkActivity;
import com.bridetia.app.component.ActivityInjector;
import com.bridetia.util.BundleUtils;

import org.joda.time.LocalDate;

public class StayDatesActivity extends NetworkActivity {

  // Required Extras
  private static final String EXTRA_ARRIVAL_DATE = "extra_arrival_date";
  private static final String EXTRA_NIGHTS = "extra_nights";

  private LocalDate arrivalDate;
  private int nights;

  private StayDatesView stayDatesView;

  public static Intent createIntent(final Context context, final LocalDate arrivalDate,
      final int nights) {
    Intent intent = new Intent(context, StayDatesActivity.class);
    // LocalDate is stored as a Serializable extra and read back with getSerializableExtra in
    // onCreate.
    intent.putExtra(EXTRA_ARRIVAL_DATE, arrivalDate);
    intent.putExtra(EXTRA_NIGHTS, nights);
    return intent;
  }

  // region Activity

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    arrivalDate = (LocalDate) intent.getSerializableExtra(EXTRA_ARRIVAL_DATE);
    // A missing nights extra reads as 0, which the check below rejects.
    nights = intent.getIntExtra(EXTRA_NIGHTS, 0);

    if (arrivalDate == null || nights <= 0) {
      timber.log.Timber.w("Activity called with incorrect Extras: %s", BundleUtils.bundleToString(getIntent().getExtras()));
      finish();
      return;
    }

    setTitle(getString(R.string.dates_selector_when));
    setContentView(R.layout.stay_dates);

    stayDatesView = (StayDatesView) findViewById(R.id.stay_dates_staydatesview);
    stayDatesView.setStayDatesListener(new StayDatesResultListener(this));
    LocalDate departureDate = arrivalDate.plusDays(nights);
    // Passes the view's initial UPDATE_ARRIVAL state, so the picker opens on the arrival step.
    // updateDates also clamps the departure into the allowed nights range.
    stayDatesView.updateDates(arrivalDate, departureDate, stayDatesView.state);
  }
  // endregion

  @Override protected final void injectMembers(final ActivityInjector activityInjector) {
    activityInjector.inject(this);
  }

  @Override public void onBackPressed() {
    boolean handled = false;
    // Only the departure-choosing step is consumed here; in every other state the screen is left.
    if (stayDatesView.state == StayDatesView.State.CHOOSE_DEPARTURE) {
      stayDatesView.setState(StayDatesView.State.UPDATE_ARRIVAL);
      handled = true;
    }
    if (!handled) {
      super.onBackPressed();
    }
  }
}
