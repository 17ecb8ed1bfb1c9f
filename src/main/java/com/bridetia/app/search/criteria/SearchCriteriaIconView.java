/*
 * A compact criteria badge that shows only the arrival day of month and the total number of
 * occupants.
 */
package com.bridetia.app.search.criteria;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetia.R;

import org.joda.time.LocalDate;

public class SearchCriteriaIconView extends LinearLayout {

  public TextView occupantsText;
  private TextView dateText;

  public SearchCriteriaIconView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  // region View

  @Override
  protected void onFinishInflate() {
    // The lookups happen here, so setDate and showOccupants may only be called after inflation.
    dateText = (TextView) findViewById(R.id.search_criteria_icon_textview_date);
    occupantsText = (TextView) findViewById(R.id.search_criteria_icon_textview_occupants);
  }

  // endregion

  public void setDate(final LocalDate arrivalDate) {
    dateText.setText(String.valueOf(arrivalDate.getDayOfMonth()));
  }

  // region Criteria

  public final void showOccupants(final int adults, final int children) {
    // Only the sum is shown; for example, 2 adults and 1 child display as "3".
    occupantsText.setText(String.valueOf(adults + children));
  }

  // endregion
}
