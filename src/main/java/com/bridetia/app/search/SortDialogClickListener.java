/*
 * Applies the sort method picked in the dialog and closes the dialog. A new search from page 1
 * runs only when the key or direction changed, or when the list has no results yet.
 */
package com.bridetia.app.search;

import android.content.DialogInterface;

import com.bridetia.domain.search.SortMethod;

import java.util.List;

final class SortDialogClickListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;
    final List items;

    SortDialogClickListener(HomeActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The index which is the tapped row, so items must hold SortMethod objects in the same
        // order as the dialog rows.
        SortMethod newSort = (SortMethod) items.get(which);
        // Only trigger the search if a new method is selected.
        SortMethod oldMethod = activity.searchQuery.sortMethod;
        // Dirty check
        boolean diffrentSortMethod = !(oldMethod.key.equals(newSort.key) && oldMethod.descending == newSort
                .descending);
        // The method is applied even when unchanged. Example: the same key and direction with 0
        // loaded results still reruns page 1.
        activity.applySortMethod(newSort);
        if (diffrentSortMethod || activity.resultsListView.getNumResults() == 0) {
            activity.searchQuery.pending = true;
            activity.runSearch(activity.searchQuery, 1);
        }
        HomeActivity.closeSortDialog(activity);
    }
}
