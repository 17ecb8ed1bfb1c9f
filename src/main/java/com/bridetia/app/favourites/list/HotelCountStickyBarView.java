/*
 * Footer bar that shows how many of the favourite hotels are displayed, with a button that starts
 * criteria editing. The button's click listener is attached once inflation finishes and relays to
 * whichever EditSearchCriteriaListener the activity sets later.
 */
package com.bridetia.app.favourites.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetia.R;

/**
 * LinearLayout showing the number of hotels displayed in the footer.
 */
public class HotelCountStickyBarView extends LinearLayout {

    /**
     * Null until inflation finishes; the activity writes the count text into it directly.
     */
    TextView countText;
    EditSearchCriteriaListener editListener;

    public interface EditSearchCriteriaListener {
        void onEditSearchCriteriaClicked();
    }

    public HotelCountStickyBarView(Context context) {
        this(context, null);
    }

    public HotelCountStickyBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelCountStickyBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        countText = (TextView) findViewById(R.id.hotel_count_sticky_bar_textview_hotel_counts);
        Button editButton = (Button) findViewById(R.id.hotel_count_sticky_bar_button_update_criteria);
        // The click handler receives this bar rather than the listener, so a listener set after
        // inflation still gets the click.
        editButton.setOnClickListener(new StickyBarClickListener(this));
    }

    /**
     * Replaces any earlier listener; the activity sets one that calls onStickyBarEditClicked on
     * the presenter.
     */
    public void setEditSearchCriteriaListener(EditSearchCriteriaListener listener) {
        this.editListener = listener;
    }
}
