/*
 * Calls the suggestion view's action listener, when one is registered, for every touch event on
 * the suggestion list. This includes each move event of a single gesture.
 */
package com.bridetia.app.search;

import android.view.MotionEvent;
import android.view.View;

final class SuggestionTouchListener implements View.OnTouchListener {
    final SearchSuggestionView view;

    SuggestionTouchListener(SearchSuggestionView view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (view.actionListener != null) {
            view.actionListener.onSuggestionsTouched();
        }
        // Don't prevent the touch event from reaching the view
        return false;
    }
}
