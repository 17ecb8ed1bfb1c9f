/*
 * Compound score view for the expanded header. It works like the collapsed view but also has a
 * name label: the constructor inflates review_score_expanded into itself, applies the optional
 * label and icon from the ReviewScore attributes, and keeps the RatingView that setValue uses.
 */
package com.bridetia.app.reviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.widgets.RatingView;

/**
 * Compound view combining a textview, a drawable and RatingView to display
 * a score in the expanded header.
 */
public class ReviewScoreExpandedView extends RelativeLayout {
    private RatingView ratingView;

    public ReviewScoreExpandedView(Context context) {
        this(context, null);
    }

    public ReviewScoreExpandedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReviewScoreExpandedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.review_score_expanded, this);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ReviewScore, defStyle, 0);

        // Index 0 of the ReviewScore attributes holds the label, index 1 the icon
        String nameString = (String) attributes.getText(0);
        // A missing label attribute gives null, which leaves the layout's default text.
        if (nameString != null) {
            TextView textView = (TextView) findViewById(R.id.review_score_expanded_textview_name);
            textView.setText(nameString);
        }

        int iconResource = attributes.getResourceId(1, -1);
        // -1 marks an absent icon attribute and skips the lookup.
        if (iconResource >= 0) {
            ImageView icon = (ImageView) findViewById(R.id.review_score_expanded_imageview_icon);
            icon.setImageResource(iconResource);
        }

        ratingView = (RatingView) findViewById(R.id.review_score_expanded_ratingview);
        attributes.recycle();
    }

    /**
     * Only forwards the value; it relies on the constructor having found the RatingView.
     */
    public void setValue(int value) {
        ratingView.setValue(value);
    }
}
