/*
 * Shows one dot per walkthrough page in a row and switches on the dot of the current page.
 */
package com.bridetia.app.onboarding.walkthrough;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridetia.R;

public class WalkthroughPageIndicatorView extends LinearLayout {
    public WalkthroughPageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumPages(int numPages) {
        removeAllViews();
        int margin = getContext().getResources()
                .getDimensionPixelSize(R.dimen.walkthrough_page_indicator_padding);
        for (int index = 0; index < numPages; index++) {
            ImageView indicator = new ImageView(getContext());
            // addView comes first because it gives the child default LinearLayout.LayoutParams,
            // which getLayoutParams can then return. The right margin goes on every dot but the
            // last, so spacing falls only between dots.
            addView(indicator);
            if (index < numPages - 1) {
                ((LayoutParams) indicator.getLayoutParams()).rightMargin = margin;
            }
        }
        setPagePosition(0);
    }

    public void setPagePosition(int position) {
        // Every dot is reset to off before the one at position is set on; position must be a child
        // index from 0 to numPages - 1.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(R.drawable.walkthrough_pagenation_off);
        }

        ((ImageView) getChildAt(position)).setImageResource(R.drawable.walkthrough_pagenation_on);
    }
}
