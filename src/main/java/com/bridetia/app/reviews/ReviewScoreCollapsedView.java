/*
 * Compound score view for the collapsed header. The constructor inflates review_score_collapsed
 * into itself, sets the optional icon from the ReviewScore attributes, and keeps the RatingView
 * that setValue forwards to.
 */
package com.bridetia.app.reviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridetia.R;
import com.bridetia.app.widgets.RatingView;

/**
 * Compound view combining a drawable and RatingView to display
 * a score in the collapsed header.
 */
public class ReviewScoreCollapsedView extends LinearLayout {
    private RatingView ratingView;

    public ReviewScoreCollapsedView(Context context) {
        this(context, null);
    }

    public ReviewScoreCollapsedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReviewScoreCollapsedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With a non-null root this inflate call attaches the children to this layout, which is
        // what lets findViewById below find them.
        inflater.inflate(R.layout.review_score_collapsed, this);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ReviewScore, defStyle, 0);

        // Index 1 of the ReviewScore attributes holds the icon
        int iconResource = attributes.getResourceId(1, -1);
        // -1 is returned when the icon attribute is absent, which leaves the layout's own icon in
        // place.
        if (iconResource >= 0) {
            ImageView icon = (ImageView) findViewById(R.id.review_score_collapsed_imageview_icon);
            icon.setImageResource(iconResource);
        }

        ratingView = (RatingView) findViewById(R.id.review_score_collapsed_ratingview);

        // Recycled only after both reads, since a TypedArray must not be used once recycled.
        attributes.recycle();
    }

    public void setValue(int value) {
        ratingView.setValue(value);
    }
}
