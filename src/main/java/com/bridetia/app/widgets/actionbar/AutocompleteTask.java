/*
 * Debounced step that runs on the view's Timer thread and hands an AutocompleteRequest for the
 * captured text, with the view's shared callback, to the request executor.
 */
package com.bridetia.app.widgets.actionbar;

import java.util.TimerTask;

final class AutocompleteTask extends TimerTask {
    final ActionBarSearchView searchView;
    final String searchText;

    AutocompleteTask(ActionBarSearchView view, String searchText) {
        this.searchView = view;
        this.searchText = searchText;
    }

    @Override public final void run() {
        searchView.requestExecutor.enqueue(searchView.new AutocompleteRequest(searchView
                .apiConfig, searchText), searchView.responseCallback);
    }
}
