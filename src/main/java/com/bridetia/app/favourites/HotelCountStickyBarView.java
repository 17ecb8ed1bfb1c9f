/*
 * Linear layout with a hotel-count text view and an update-criteria button. After inflation the
 * button gets a StickyBarClickListener bound to this bar, and callers can attach an
 * EditSearchCriteriaListener through the setter.
 */
package com.bridetia.app.favourites;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetia.R;

/**
 * A sticky bar showing hotel counts, with a button to update the search criteria.
 */
public class HotelCountStickyBarView extends LinearLayout {
    private TextView countTextView;
    private EditSearchCriteriaListener editCriteriaListener;

    public HotelCountStickyBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelCountStickyBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are looked up here rather than in the constructors because they exist only
        // once inflation has finished.
        countTextView = (TextView) findViewById(R.id.hotel_count_sticky_bar_textview_hotel_counts);
        ((Button) findViewById(R.id.hotel_count_sticky_bar_button_update_criteria))
                .setOnClickListener(new StickyBarClickListener(this));
    }

    public void setEditSearchCriteriaListener(EditSearchCriteriaListener listener) {
        this.editCriteriaListener = listener;
    }

    public interface EditSearchCriteriaListener {
    }
}
