/*
 * Every click, whatever view it comes from, calls onConfirm. The presenter field is read at click
 * time, so it must have been injected before the first click.
 */
package com.bridetia.app.search.criteria;

import android.view.View;

/**
 * Forwards clicks to the presenter of the {@link SearchCriteriaEditorView}.
 */
final class SearchCriteriaEditorClickListener implements View.OnClickListener {
    final SearchCriteriaEditorView editorView;

    SearchCriteriaEditorClickListener(final SearchCriteriaEditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public final void onClick(View v) {
        editorView.presenter.onConfirm();
    }
}
