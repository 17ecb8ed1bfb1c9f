/*
 * Builds on BrideTiaActivity by setting up the support action bar in onCreate to show the
 * home-as-up button and a custom view. The custom view starts as an inflated default title view.
 * Subclasses can swap in their own view through setCustomActionBarView, and passing null restores
 * the default. The title helpers act only while the default view is in place, while
 * setProgressVisible forwards to whichever custom view is current.
 */
package com.bridetia.app;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.widgets.actionbar.ActionBarCustomView;
import com.bridetia.app.widgets.actionbar.ActionBarDefaultView;

/**
 * Share event bus and tracker graphs and the standard action bar views.
 *
 */
public abstract class BrideTiaActionBarActivity extends BrideTiaActivity {

    private ActionBarDefaultView defaultActionBarView;

    protected ActionBarCustomView actionBarView;
    protected ActionBar actionBar;

    /**
     * Calls super first so that injection has run and context holds the application context before
     * it is used to inflate the default view. The theme must supply an action bar, since every
     * call below dereferences getSupportActionBar's result.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set up default action bar, which may be replaced
        actionBar = getSupportActionBar();
        // The one-argument form replaces all display options with home only. The two-argument call
        // at the end then switches on just the custom-view bit and leaves the others as set in
        // between.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);

        final LayoutInflater inflater = LayoutInflater.from(context);
        defaultActionBarView = (ActionBarDefaultView) inflater.inflate(R.layout.action_bar_default, null);
        actionBar.setCustomView(defaultActionBarView);
        // The default view is also kept in its own field so it can be restored later.
        actionBarView = defaultActionBarView;
    }

    public final void hideActionBar() {
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Displays a title and an optional subtitle in the default action bar view.
     *
     * @param title The title text.
     * @param subtitle The subtitle text (set to null or "" to hide).
     */
    public final void setTitleAndSubtitle(String title, String subtitle) {
        // Ignored while a screen-specific view is installed. A null title is shown as empty. A
        // null or empty subtitle takes the single-line path; otherwise the subtitle layout group
        // is made visible and the plain one hidden.
        if (actionBarView instanceof ActionBarDefaultView) {
            final ActionBarDefaultView defaultActionBarView = (ActionBarDefaultView) actionBarView;
            if (title == null) {
                title = "";
            }
            if (subtitle==null || subtitle.equals("")) {
                defaultActionBarView.setActionBarText(title);
            } else {
                defaultActionBarView.findViewById(R.id.action_bar_title_viewgroup_with_subtitle).setVisibility(View.VISIBLE);
                defaultActionBarView.findViewById(R.id.action_bar_title_viewgroup_without_subtitle).setVisibility(View.GONE);

                final TextView actionBarTitleWithSubtitle = (TextView) defaultActionBarView.findViewById(R.id.action_bar_title_textview_title_with_subtitle);
                actionBarTitleWithSubtitle.setText(title);

                final TextView actionBarSubtitle = (TextView) defaultActionBarView.findViewById(R.id.action_bar_title_textview_subtitle);
                actionBarSubtitle.setText(subtitle);
            }
        }
    }

    public final void setActionBarTitle(String title) {
        if (actionBarView instanceof ActionBarDefaultView) {
            ((ActionBarDefaultView) actionBarView).setActionBarText(title);
        }
    }

    protected void setCustomActionBarView(ActionBarCustomView view) {
        actionBarView = (view != null) ? view : defaultActionBarView;
        actionBar.setCustomView(actionBarView);
    }

    public void setProgressVisible(boolean visible) {
        if (actionBarView != null) {
            actionBarView.setProgressBarVisible(visible);
        }
    }
}
