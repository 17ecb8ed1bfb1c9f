/*
 * Action bar layout that always takes the full width its parent offers and can show or hide a
 * progress bar that it looks up by id in the inflated layout. Subclasses inherit both behaviours,
 * and the search view replaces the progress handling with its own.
 */
package com.bridetia.app.widgets.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bridetia.R;

import timber.log.Timber;

public class ActionBarCustomView extends LinearLayout {
    public ActionBarCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // always take the full available width
        int width = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        // With an AT_MOST 300px width spec, the bar is measured at exactly 300px, so wrap_content
        // children cannot shrink it; the height spec passes through unchanged.
        super.onMeasure(width, heightMeasureSpec);
    }

    public void setProgressBarVisible(boolean visible) {
        View progressBar = findViewById(R.id.action_bar_default_progressbar);

        // A layout without this progress bar is tolerated, and the call then only logs at debug
        // level.
        if (progressBar != null) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            Timber.d("Please add action_bar_progressbar to action bar layout to handle.");
        }
    }
}
