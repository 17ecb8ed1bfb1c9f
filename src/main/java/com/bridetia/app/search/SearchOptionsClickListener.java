/*
 * Reports the clicked option to the options view's listener, using the clicked view's tag as the
 * option number.
 */
package com.bridetia.app.search;

import android.view.View;

final class SearchOptionsClickListener implements View.OnClickListener {
    final SearchOptionsView optionsView;

    SearchOptionsClickListener(SearchOptionsView optionsView) {
        this.optionsView = optionsView;
    }

    @Override
    public final void onClick(View v) {
        if (optionsView.listener != null) {
            // The tag must be a non-null Integer; otherwise the cast or unboxing throws.
            optionsView.listener.onOptionSelected((Integer)v.getTag());
        }
    }
}
