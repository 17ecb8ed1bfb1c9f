/*
 * A date range picker around a CalendarPickerView that guides the user from arrival to departure.
 * The State field drives setState, which re-initialises the calendar with that step's filter and
 * date listeners and marks the stored dates. The listener objects built in the field initialisers
 * receive this view. updateDates clamps departure to 1 to 14 nights after arrival and then sets
 * the state, and arrivalDate must be set before any setState call because every branch reads it.
 * Reaching DEPARTURE_CHOSEN disables input and posts a runnable after half a second.
 */
package com.bridetia.app.search.criteria;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetia.R;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Months;

public class StayDatesView extends LinearLayout {

  // region Inner Classes

  public interface StayDatesListener {
    void onStayDatesChanged(LocalDate arrivalDate, int nights);
  }
  
  /**
   * In setState, CHOOSE_DEPARTURE marks only the arrival. UPDATE_ARRIVAL and UPDATE_DEPARTURE mark
   * both dates, with the arrival or departure filter respectively. DEPARTURE_CHOSEN removes all
   * input listeners.
   */
  enum State {
    UPDATE_ARRIVAL,
    CHOOSE_DEPARTURE,
    UPDATE_DEPARTURE,
    DEPARTURE_CHOSEN,
  }

  // endregion

  private final CalendarPickerView.DateSelectableFilter arrivalFilter = new SelectableDateRangePredicate(this);
  private final CalendarPickerView.DateSelectableFilter departureFilter = new MaxNightsDatePredicate(this);
  private final AbsListView.OnScrollListener scrollListener = new MonthLabelScrollListener(this);
  private final CalendarPickerView.OnInvalidDateSelectedListener invalidDateListener =
      new SelectedDateMessageListener(this);
  private final CalendarPickerView.OnDateSelectedListener departureSelectedListener =
      new DepartureChosenListener(this);
  private final CalendarPickerView.OnDateSelectedListener arrivalSelectedListener =
      new ArrivalChosenListener(this);
  private View checkInView;
  private View checkOutView;
  private CalendarPickerView calendar;
  /**
   * False until the first scrolling setState, so the first positioning jumps and later ones
   * animate.
   */
  private boolean hasScrolledOnce;
  /**
   * Kept so the previous message can be cancelled before a new one is shown.
   */
  private Toast toast;
  private LocalDate departureDate;
  LocalDate arrivalDate;
  State state = State.UPDATE_ARRIVAL;
  TextView monthText;
  StayDatesListener listener;

  // region LinearLayout

  public StayDatesView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  // endregion

  // region View

  @Override
  @SuppressWarnings("ConstantConditions")
  protected void onFinishInflate() {
    monthText = (TextView) findViewById(R.id.stay_dates_textview_month);

    checkInView =findViewById(R.id.stay_dates_textview_check_in);
    checkInView.setOnClickListener(new ArrivalClickListener(this));

    checkOutView =findViewById(R.id.stay_dates_textview_check_out);
    checkOutView.setOnClickListener(new StateToggleClickListener(this));

    calendar = (CalendarPickerView) findViewById(R.id.stay_dates_calendarpicker);
    View footerView = LayoutInflater.from(getContext()).inflate(R.layout.calendar_footer, calendar, false);
    calendar.addFooterView(footerView);
    calendar.setOnScrollListener(scrollListener);

    ViewGroup daysViewGroup = (ViewGroup) findViewById(R.id.stay_dates_viewgroup_days);
    int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek(); // 1 == SUNDAY
    for (int i = 0; i < daysViewGroup.getChildCount(); i++) {
      TextView view = (TextView) daysViewGroup.getChildAt(i);
      int nameResId;
      // Label cell i gets firstDayOfWeek + i, wrapped past 7. For example, with Monday (2) first,
      // cell 6 gives 8 - 7 = 1, which is Sunday. Any other value falls to the Sunday label.
      int day = firstDayOfWeek + i;
      if (day > 7) {
        day -= 7;
      }
      switch (day) {
        case Calendar.MONDAY:
          nameResId = R.string.dates_selector_day_monday;
          break;
        case Calendar.TUESDAY:
          nameResId = R.string.dates_selector_day_tuesday;
          break;
        case Calendar.WEDNESDAY:
          nameResId = R.string.dates_selector_day_wednesday;
          break;
        case Calendar.THURSDAY:
          nameResId = R.string.dates_selector_day_thursday;
          break;
        case Calendar.FRIDAY:
          nameResId = R.string.dates_selector_day_friday;
          break;
        case Calendar.SATURDAY:
          nameResId = R.string.dates_selector_day_saturday;
          break;
        case Calendar.SUNDAY:
        default:
          nameResId = R.string.dates_selector_day_sunday;
      }
      view.setText(getContext().getString(nameResId));
    }
  }

  // endregion

  final void updateDates(LocalDate newArrivalDate, LocalDate newDepartureDate, State newState) {
    // don't allow departure outside the min/max nights range - fall back to min nights
    int minNights = getMinNights();
    int maxNights = getMaxNights();
    // Allowed departures run from arrival + 1 to arrival + 14 nights. For example, arrival 10 Mar
    // with departure 30 Mar is after 24 Mar, so departure becomes 11 Mar.
    if (newDepartureDate.isBefore(newArrivalDate.plusDays(minNights))
        || newDepartureDate.isAfter(newArrivalDate.plusDays(maxNights))) {
      newDepartureDate = newArrivalDate.plusDays(minNights);
    }
    // Both dates are stored as a pair. setState runs either way, so the calendar is rebuilt even
    // when the dates are unchanged.
    if (!datesEqual(newArrivalDate, arrivalDate) || !datesEqual(newDepartureDate, departureDate)) {
      arrivalDate = newArrivalDate;
      departureDate = newDepartureDate;
    }
    setState(newState);
  }

  public LocalDate getArrivalDate() {
    return arrivalDate;
  }

  public LocalDate getDepartureDate() {
    return departureDate;
  }

  public int getNights() {
    // Zero until both dates are set; otherwise the whole days between them, so 10 Mar to 13 Mar
    // gives 3.
    return arrivalDate == null || departureDate == null ? 0 : Days.daysBetween(arrivalDate, departureDate)
        .getDays();
  }

  public void setStayDatesListener(final StayDatesListener stayDatesListener) {
    this.listener = stayDatesListener;
  }

  // region Private

  final int getMinNights() {
    // Fixed limits used by updateDates, applyFilter and the scroll clamp in setState.
    return 1;
  }

  final int getMaxNights() {
    return 14;
  }

  private static boolean datesEqual(LocalDate d1, LocalDate d2) {
    // Two nulls count as equal; null and a date do not.
    return d1 == null ? d2 == null : d1.equals(d2);
  }

  void setState(final State newState) {
    state = newState;
    // The list position, kept across the calendar's re-initialisation below
    final int scrollPosition = calendar.getFirstVisiblePosition();
    final View firstChild = calendar.getChildAt(0);
    // With no visible row, as before layout, the offset counts as 0.
    final int scrollTop = firstChild == null ? 0 : firstChild.getTop();
    switch (newState) {
      case CHOOSE_DEPARTURE:
        // Each branch re-initialises the calendar through applyFilter and then selects the dates
        // to mark. arrivalDate must be non-null in every branch, and departureDate in every branch
        // except this one.
        applyFilter(departureFilter).withSelectedDate(arrivalDate.toDate());
        calendar.selectDate(arrivalDate.toDate(), true);
        calendar.setOnDateSelectedListener(departureSelectedListener);
        calendar.setOnInvalidDateSelectedListener(invalidDateListener);
        break;
      case UPDATE_ARRIVAL:
        applyFilter(arrivalFilter).withSelectedDate(arrivalDate.toDate());
        calendar.selectDate(arrivalDate.toDate(), true);
        calendar.selectDate(departureDate.toDate(), true);
        calendar.setOnDateSelectedListener(arrivalSelectedListener);
        calendar.setOnInvalidDateSelectedListener(null);
        break;
      case UPDATE_DEPARTURE:
        applyFilter(departureFilter).withSelectedDate(departureDate.toDate());
        calendar.selectDate(arrivalDate.toDate(), true);
        calendar.selectDate(departureDate.toDate(), true);
        calendar.setOnDateSelectedListener(departureSelectedListener);
        calendar.setOnInvalidDateSelectedListener(invalidDateListener);
        break;
      case DEPARTURE_CHOSEN:
        applyFilter(departureFilter).withSelectedDate(departureDate.toDate());
        calendar.invalidateViews();
        calendar.selectDate(arrivalDate.toDate(), true);
        calendar.selectDate(departureDate.toDate(), true);
        // With both date listeners and both header click listeners cleared, the dates can no
        // longer be changed. The posted NightsSelectedRunnable follows after 500 ms.
        calendar.setOnDateSelectedListener(null);
        calendar.setOnInvalidDateSelectedListener(null);
        postDelayed(new NightsSelectedRunnable(this), 500L);
        checkInView.setOnClickListener(null);
        checkOutView.setOnClickListener(null);
        break;
      default:
        break;
    }

    // Need to show at least 1 week before arrival if available (cannot scroll before current date)
    LocalDate firstDisplayedDate = getFirstDisplayedDate();
    // For example, a first displayed date of 1 Mar with arrival 4 Mar gives 25 Feb, which is
    // raised to 1 Mar.
    LocalDate scrollToDate = arrivalDate.minusWeeks(1);
    LocalDate firstScrollToDate = scrollToDate.isBefore(firstDisplayedDate) ? firstDisplayedDate : scrollToDate;

    // Restore the list position held by the calendar
    calendar.setSelectionFromTop(scrollPosition, scrollTop);

    if (newState != State.DEPARTURE_CHOSEN) {
      LocalDate scrollDate = firstScrollToDate;
      final boolean smoothScroll = hasScrolledOnce;
      // Keep the date within the calendar's range (one month per list row from the first displayed)
      LocalDate lastDate = getFirstSelectableDate().plusYears(1).plusDays(getMaxNights()).minusDays(1);
      // applyFilter's calendar end is the first selectable date plus one year plus maxNights; one
      // day less keeps the target inside that range.
      if (scrollDate.isAfter(lastDate)) {
        scrollDate = lastDate;
      }
      // The list row holding the target month; for example, first displayed 1 Mar with target 13
      // May gives row 2.
      final int monthIndex = Months.monthsBetween(getFirstDisplayedDate(), scrollDate.withDayOfMonth(1)).getMonths();
      // Posted, so it also runs when the calendar is not laid out yet
      calendar.post(new Runnable() {
        @Override
        public void run() {
          // smoothScroll was captured before hasScrolledOnce is set below, so the very first call
          // jumps instead of animating.
          if (smoothScroll) {
            calendar.smoothScrollToPosition(monthIndex);
          } else {
            calendar.setSelection(monthIndex);
          }
        }
      });
      hasScrolledOnce = true;
    }

    checkInView.setSelected(newState == State.UPDATE_ARRIVAL);
    // Check-out is highlighted in every state except UPDATE_ARRIVAL.
    checkOutView.setSelected(newState != State.UPDATE_ARRIVAL);
  }

  private CalendarPickerView.FluentInitializer applyFilter(
      CalendarPickerView.DateSelectableFilter dateSelectableFilter) {
    calendar.setDateSelectableFilter(dateSelectableFilter);
    // Returns the fluent initializer so callers can chain withSelectedDate. The range runs from
    // the first of the first selectable month to one year plus maxNights past the first selectable
    // date.
    return calendar
        .init(getFirstDisplayedDate().toDate(), getFirstSelectableDate().plusYears(1).plusDays(getMaxNights()).toDate())
        .inMode(CalendarPickerView.SelectionMode.RANGE);
  }

  final LocalDate getFirstSelectableDate() {
    LocalDate now = LocalDate.now();
    // The earlier of today and arrivalDate. For example, with today 10 Mar, arrival 5 Mar gives 5
    // Mar and arrival 20 Mar gives 10 Mar. arrivalDate must be set.
    return !now.isBefore(arrivalDate) ? arrivalDate : now;
  }

  private LocalDate getFirstDisplayedDate() {
    // start at the first day of the first selectable date's month
    return getFirstSelectableDate().withDayOfMonth(1);
  }

  final void showMessageResource(int messageResId) {
    showToast(getContext().getString(messageResId));
  }

  final void showMessageText(String message) {
    showToast(message);
  }

  private void showToast(String message) {
    // Cancelling first stops rapid messages from queueing behind one another.
    if (toast != null) {
      toast.cancel();
    }
    toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
    toast.show();
  }

  // endregion
}
