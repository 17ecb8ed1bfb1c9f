/*
 * One-shot layout listener. After the view is laid out, it scrolls the editor's scroll view so
 * that the view's top sits one card spacing below the visible top.
 */
package com.bridetia.app.accounts;

import android.view.View;
import android.view.ViewTreeObserver;

import com.bridetia.R;

final class AccountEditorLayoutScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final AccountEditorActivity activity;
    final View view;

    AccountEditorLayoutScrollListener(AccountEditorActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters first, so later layout passes do not scroll again.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        final float spacing = activity.getResources().getDimension(R.dimen.card_spacing);
        // Clamped at zero: a view at top 10 with a spacing of 16 gives max(0, -6) = 0, so the
        // scroll never goes negative.
        final int scrollY = (int) Math.max(0, view.getTop() - spacing);
        activity.scrollView.smoothScrollTo(0, scrollY);
    }
}
