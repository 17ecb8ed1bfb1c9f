package com.bridetia.app.search;

final class SearchOptionsHandler implements SearchOptionsView.SearchOptionsListener {
    final HomeActivity activity;

    SearchOptionsHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOptionSelected(int optionId) {
        // Ids 0 to 3 (the SearchOptionsView tags) open filters, sort, map and results. Any other
        // id is ignored.
        switch (optionId) {
            case 0:
                HomeActivity.openFilters(activity);
                break;
            case 1:
                HomeActivity.showSortDialog(activity);
                break;
            case 2:
                activity.showMap();
                break;
            case 3:
                activity.showResults();
                break;
            default:
                break;
        }
    }
}
