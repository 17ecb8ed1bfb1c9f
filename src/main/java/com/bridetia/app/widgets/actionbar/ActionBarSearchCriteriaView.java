/*
 * Action bar with a title plus a search criteria icon, where each public setter forwards to that
 * icon. The icon is looked up once after inflation, so a setter called before onFinishInflate
 * would find the field still null.
 */
package com.bridetia.app.widgets.actionbar;

import android.content.Context;
import android.util.AttributeSet;

import com.bridetia.R;
import com.bridetia.app.search.criteria.SearchCriteriaIconView;
import com.bridetia.util.Visibility;

import org.joda.time.LocalDate;

public class ActionBarSearchCriteriaView extends ActionBarDefaultView {
    private SearchCriteriaIconView criteriaIcon;

    public ActionBarSearchCriteriaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // The reference is cached here so that no setter needs its own lookup, and the layout must
        // hold this id as a SearchCriteriaIconView.
        criteriaIcon = (SearchCriteriaIconView) findViewById(R.id.action_bar_search_criteria_searchcriteriaicon);
    }

    /* SearchCriteriaIconView */
    public void setCriteriaIconOnClickListener(OnClickListener listener) {
        criteriaIcon.setOnClickListener(listener);
    }

    public final void setCriteriaIconDimensions(int numberOfAdults, int numberOfRooms) {
        criteriaIcon.showOccupants(numberOfAdults, numberOfRooms);
    }

    public void setCriteriaIconDate(LocalDate date) {
        criteriaIcon.setDate(date);
    }

    public void setCriteriaIconVisibility(com.bridetia.util.Visibility visibility) {
        // Visibility carries the raw View visibility constant in its value field.
        criteriaIcon.setVisibility(visibility.value);
    }

    public void setCriteriaIconSelected(boolean selected) {
        criteriaIcon.setSelected(selected);
    }
}
