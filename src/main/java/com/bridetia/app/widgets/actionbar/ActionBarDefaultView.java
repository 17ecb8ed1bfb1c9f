/*
 * Shows a single title by hiding the subtitled title group and showing the plain one, so the
 * inflated layout must contain all three ids used here.
 */
package com.bridetia.app.widgets.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bridetia.R;

public class ActionBarDefaultView extends ActionBarCustomView {
    public ActionBarDefaultView( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    public void setActionBarText(String text) {
        // Null becomes an empty string, so the title is cleared instead of being set to null.
        if (text == null) {
            text = "";
        }

        findViewById(R.id.action_bar_title_viewgroup_with_subtitle).setVisibility(View.GONE);
        findViewById(R.id.action_bar_title_viewgroup_without_subtitle).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.action_bar_title_textview_title_without_subtitle)).setText(text);
    }
}
