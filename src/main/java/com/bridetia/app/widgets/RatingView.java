/*
 * Draws maxRating stars in a row, with the first value stars using the on drawable and the rest
 * the off drawable. The constructor reads the star count, drawables and spacing from attributes
 * and throws if any mandatory one is missing. onMeasure derives a fixed size from star count, star
 * size, spacing and padding. When the width is not wrap_content, onMeasure stores a left offset
 * that onDraw uses to centre the stars.
 */
package com.bridetia.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bridetia.R;

/**
 * A custom view which displays a series of stars to represent a rating value.
 *
 */
public class RatingView extends View {

    // Attributes, obviously fixed.
    private final int topPadding;
    private final int bottomPadding;
    private final int rightPadding;

    private final int starSpacing;
    private final int starWidth;
    private final int starHeight;

    private final Drawable onDrawable;
    private final Drawable offDrawable;

    private final int maxRating;

    // Variables
    private int value;
    private int offsetX;

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RatingView, 0, 0);
        // Spacing defaults to the search results star padding dimension.
        starSpacing = ta.getDimensionPixelSize(
                3,
                getResources().getDimensionPixelOffset(R.dimen.search_results_item_star_padding_left)
        );
        int offId = ta.getResourceId(2, 0);
        int onId = ta.getResourceId(1, 0);
        maxRating = ta.getInt(0, 0);
        // Zero from these getters means the attribute was unset.
        if (maxRating == 0 || offId == 0 || onId == 0) {
            throw new RuntimeException("Mandatory custom attribute not set! RatingView requires ratingMax, ratingOn and ratingOff");
        }
        onDrawable = ResourcesCompat.getDrawable(getResources(), onId, null);
        offDrawable = ResourcesCompat.getDrawable(getResources(), offId, null);
        // Star size comes from the on drawable only, and the off drawable is drawn in the same
        // bounds.
        starWidth = onDrawable.getIntrinsicWidth();
        starHeight = onDrawable.getIntrinsicHeight();

        // Padding is captured once here, so later padding changes are ignored. Left padding is
        // never read.
        topPadding = getPaddingTop();
        bottomPadding = getPaddingBottom();
        rightPadding = getPaddingRight();

        ta.recycle();

        // The layout editor preview shows one filled star.
        if (isInEditMode()) {
            setValue(1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int totalPadding = rightPadding;
        int totalSpacing = (maxRating - 1) * starSpacing;
        // For example, 5 stars 20px wide with spacing 4 and right padding 2 give 100 + 2 + 16 =
        // 118.
        int measuredWidth = (maxRating * starWidth) + totalPadding + totalSpacing;
        int measuredHeight = starHeight + topPadding + bottomPadding;

        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(measuredWidth, measuredHeight);
        } else {
            setMeasuredDimension(widthMeasureSpec, measuredHeight);

            // There's a chance there will be space around the stars
            // Pre-calculate offset to prevent on-going complication.
            int spareSpace = getMeasuredWidth() - measuredWidth;
            // A measured width of 150 against 118 of content leaves 32 spare, so the stars start
            // at 16. offsetX stays 0 for wrap_content.
            offsetX = spareSpace / 2;
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Not clamped: a value at or above maxRating fills every star, and a value of zero or less
     * fills none.
     */
    public void setValue(int value) {
        this.value = value;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Assuming We have perfect rating stars for the moment,
        // total star width shall describe total space.
        int paddingLeft = offsetX;

        int top = topPadding;

        for (int i=0; i<maxRating; i++) {
            Drawable drawable = (i < value) ? onDrawable : offDrawable;
            int left = paddingLeft;

            drawable.setBounds(left, top, left + starWidth, top + starHeight);
            drawable.draw(canvas);

            paddingLeft += starWidth;
            // Spacing goes only between stars, never after the last one, which matches
            // totalSpacing in onMeasure.
            if (i < maxRating - 1) {
                paddingLeft += starSpacing;
            }
        }
    }
}
