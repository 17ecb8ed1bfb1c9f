/*
 * Shows one saved search as a horizontal row of date, nights and occupants labels separated by
 * dividers, inflated from a layout into this LinearLayout. The constructor inflates the layout and
 * caches the child views. setSearchCriteria fills those views from a SearchCriteria, switching the
 * date label, nights label and both dividers on or off together depending on criteria.isPast().
 */
package com.bridetia.app.search.recent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bridetia.R;
import com.bridetia.app.basket.BasketUtils;
import com.bridetia.app.widgets.TypefaceTextView;
import com.bridetia.domain.search.SearchCriteria;
import com.bridetia.util.DateFormatter;

import org.joda.time.LocalDate;

/**
 * An overview of the previous search criteria.
 */
public class RecentSearchCriteriaView extends LinearLayout {
    private final TypefaceTextView dateView;
    private final TypefaceTextView nightsView;
    private final TypefaceTextView occupantsView;
    private final View dateNightsDivider;
    private final View nightsOccupantsDivider;

    public RecentSearchCriteriaView(Context context) {
        this(context, null);
    }

    public RecentSearchCriteriaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Passing this as the root attaches the inflated children directly to this layout, so the
        // findViewById lookups below only succeed after this line.
        LayoutInflater.from(context).inflate(R.layout.recent_search_criteria, this);

        dateView = (TypefaceTextView) findViewById(R.id.recent_search_criteria_textview_date);
        nightsView = (TypefaceTextView) findViewById(R.id.recent_search_criteria_textview_nights);
        occupantsView = (TypefaceTextView) findViewById(R.id.recent_search_criteria_textview_occupants);
        dateNightsDivider = findViewById(R.id.recent_search_criteria_view_date_nights_divider);
        nightsOccupantsDivider = findViewById(R.id.recent_search_criteria_nights_view_occupants_divider);
    }


    /**
     * Each call sets the visibility of all four date-related views in both branches, so no state
     * from a previously shown criteria object carries over when the view is reused.
     */
    public void setSearchCriteria(SearchCriteria criteria) {
        LocalDate date = criteria.getDate();
        boolean isInternational = criteria.isPast();
        int nights = criteria.mNights;
        int adults = criteria.mAdults;
        int children = criteria.mChildren;

        // When isPast() is true both dividers are hidden too, which leaves the occupants label
        // alone with no stray separator. The date and nights text is not updated in that branch.
        if (isInternational) {
            dateView.setVisibility(View.GONE);
            nightsView.setVisibility(View.GONE);
            dateNightsDivider.setVisibility(View.GONE);
            nightsOccupantsDivider.setVisibility(View.GONE);
        } else {
            dateView.setText(DateFormatter.formatStayDates(getContext(), date, nights));
            nightsView.setText(DateFormatter.formatNights(getContext(), nights));

            dateView.setVisibility(View.VISIBLE);
            nightsView.setVisibility(View.VISIBLE);
            dateNightsDivider.setVisibility(View.VISIBLE);
            nightsOccupantsDivider.setVisibility(View.VISIBLE);
        }

        // This runs in both branches, so the occupants label is the only one whose text always
        // reflects the latest criteria.
        occupantsView.setText(BasketUtils.formatOccupants(getContext(), adults, children));
    }
}
