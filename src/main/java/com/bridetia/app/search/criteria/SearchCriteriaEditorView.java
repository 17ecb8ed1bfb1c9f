/*
 * A criteria editor panel that shows stay dates and adult and child counts, and hands every user
 * action to an injected presenter. onFinishInflate finds the child views and wires listener
 * objects that call back into presenter. It then attaches itself so the presenter can push the
 * current values, and the lookups must come first because that push writes to the editors and text
 * views. A tap on the stay dates goes to the presenter, which calls openStayDates, and that call
 * is handed to the NavigationListener the host set.
 */
package com.bridetia.app.search.criteria;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.BrideTiaActivity;
import com.bridetia.app.widgets.OccupancyEditor;

import java.util.Locale;

import org.joda.time.LocalDate;

public class SearchCriteriaEditorView extends LinearLayout implements SearchCriteriaContract.View {

  // region Inner Classes

  public interface NavigationListener {
    /**
     * Receives the current arrival date and nights when the presenter asks to open the stay dates
     * picker.
     */
    void onStayDatesSelected(@NonNull LocalDate arrivalDate, int nights);
  }

  // endregion

  SearchCriteriaContract.Presenter presenter;

  private TextView dayOfMonthText;
  private TextView stayDatesText;
  private TextView stayNightsText;
  private OccupancyEditor adultsEditor;
  private OccupancyEditor childrenEditor;
  private Button confirmButton;

  /**
   * Optional; while null, openStayDates does nothing.
   */
  private NavigationListener navigationListener;

  // region LinearLayout

  public SearchCriteriaEditorView(Context context, AttributeSet attrs) {
    // The context must be a BrideTiaActivity or the cast below throws. Injecting here fills
    // presenter before onFinishInflate calls attachView on it.
    super(context, attrs);
    ((BrideTiaActivity) context).component.inject(this);
  }

  // endregion
  public void setNavigationListener(final NavigationListener navigationListener) {
    this.navigationListener = navigationListener;
  }

  // region View

  @SuppressWarnings("ConstantConditions")
  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    findViewById(R.id.search_criteria_viewgroup_stay_dates)
        .setOnClickListener(new StayDatesClickListener(this));

    stayDatesText = (TextView) findViewById(R.id.search_criteria_textview_stay_dates);
    stayNightsText = (TextView) findViewById(R.id.search_criteria_textview_stay_nights);
    dayOfMonthText = (TextView) findViewById(R.id.search_criteria_textview_day_of_month);

    adultsEditor = (OccupancyEditor) findViewById(R.id.search_criteria_occupancyeditor_adults);
    adultsEditor.setLabel(getContext().getString(R.string.general_adults));
    adultsEditor.setButtonListener(new AdultsButtonListener(this));

    childrenEditor = (OccupancyEditor) findViewById(R.id.search_criteria_occupancyeditor_children);
    childrenEditor.setLabel(getContext().getString(R.string.general_children));
    childrenEditor.setButtonListener(new ChildrenButtonListener(this));

    confirmButton = (Button) findViewById(R.id.search_criteria_button_confirm);
    confirmButton.setOnClickListener(new SearchCriteriaEditorClickListener(this));

    // Must come last, because the presenter at once pushes the current criteria into the editors
    // and text views looked up above.
    presenter.attachView(this);
  }

  // Consumes every touch event so it doesn't reach the views behind this one.
  @Override public boolean onTouchEvent(MotionEvent event) {
    super.onTouchEvent(event);
    return true;
  }

  // endregion

  // region SearchCriteriaContract.View Implementation

  public void setConfirmText(final int textResId) {
    // Only valid after inflation, since confirmButton is assigned in onFinishInflate.
    confirmButton.setText(textResId);
  }

  @Override public final void showStayDates(final LocalDate arrivalDate, final int nights) {
    final Resources res = getContext().getResources();
    String text;
    // Today and tomorrow get fixed labels that take priority over the range. Otherwise, for 10 Mar
    // with 3 nights the departure is 13 Mar in the same month, so the start is just "10". For 30
    // Mar with 3 nights the departure is 2 Apr, so the start keeps its month as "30 MAR".
    if (arrivalDate.isEqual(LocalDate.now())) {
      text = res.getString(R.string.dates_selector_date_tonight);
    } else if (arrivalDate.isEqual(LocalDate.now().plusDays(1))) {
      text = res.getString(R.string.dates_selector_date_tomorrow);
    } else {
      LocalDate departureDate = arrivalDate.plusDays(nights);
      String startText = arrivalDate.getMonthOfYear() == departureDate.getMonthOfYear()
          ? arrivalDate.toString("d")
          : arrivalDate.toString("d MMM");
      text =
          res.getString(R.string.dates_selector_dates, startText.toUpperCase(), departureDate.toString("d MMM").toUpperCase());
    }
    stayDatesText.setText(text);
    // nights both chooses the plural form and fills the format argument.
    stayNightsText.setText(res.getQuantityString(R.plurals.dates_selector_nights, nights, nights));
    // Locale.ENGLISH keeps the day number in ASCII digits whatever the device locale.
    dayOfMonthText.setText(String.format(Locale.ENGLISH, "%d", arrivalDate.getDayOfMonth()));
  }

  @Override public final void openStayDates(final LocalDate arrivalDate, final int nights) {
    // Without a listener, the request is dropped silently.
    if (navigationListener != null) {
      navigationListener.onStayDatesSelected(arrivalDate, nights);
    }
  }

  @Override public void setAdults(final int adults) { this.adultsEditor.setQuantity(adults); }

  @Override public void setAddAdultEnabled(final boolean enabled) {
    adultsEditor.setAddButtonEnabled(enabled);
  }

  @Override public void setRemoveAdultEnabled(final boolean enabled) {
    adultsEditor.setRemoveButtonEnabled(enabled);
  }

  @Override public void setChildren(final int children) { this.childrenEditor.setQuantity(children); }

  @Override public void setAddChildEnabled(final boolean enabled) {
    childrenEditor.setAddButtonEnabled(enabled);
  }

  @Override public void setRemoveChildEnabled(final boolean enabled) {
    childrenEditor.setRemoveButtonEnabled(enabled);
  }

  // endregion
}
