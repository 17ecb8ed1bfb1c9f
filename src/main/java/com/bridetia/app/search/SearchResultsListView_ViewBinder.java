/*
 * Binds the search results list's views: bind creates a ViewUnbinder whose constructor looks up
 * each view under source through the Finder by id and writes it into the target's fields. The
 * returned unbinder is the only way to clear those bindings. Its unbind nulls every field it set
 * and then its own target reference, so it can run only once; a second call throws.
 */
package com.bridetia.app.search;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bridetia.R;

/**
 * Binds the five view fields of SearchResultsListView. The target is cast, so it must be a
 * SearchResultsListView.
 */
public class SearchResultsListView_ViewBinder<T extends SearchResultsListView> implements ViewBinder<T> {
    @Override
    public final Unbinder bind(Finder finder, T target, Object source) {
        SearchResultsListView view = (SearchResultsListView) target;
        return new ViewUnbinder<>(view, finder, source);
    }

    protected static final class ViewUnbinder<T extends SearchResultsListView> implements Unbinder {
        protected T target;

        /**
         * Each lookup is required, so in Butter Knife a missing id throws here, during bind,
         * instead of leaving a null field for later code to trip on.
         */
        protected ViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // These ids must match the @BindView annotations on the fields, so change both
            // together. The quoted strings name the field being bound.
            target.mListView = finder.findRequiredViewAsType(source, R.id.search_results_list_listview, "field 'mListView'",
                    ListView.class);
            // Unlike the other four lookups, this one returns a plain View with no type check.
            target.mProgressView = finder.findRequiredView(source, R.id.search_results_list_progressview, "field 'mProgressView'");
            target.mNoResultsViewGroup = finder.findRequiredViewAsType(source, R.id.search_results_list_viewgroup_no_results,
                    "field 'mNoResultsViewGroup'", ViewGroup.class);
            target.mNoResultsTitleTextView = finder.findRequiredViewAsType(source, R.id
                    .search_results_list_textview_no_results_title, "field 'mNoResultsTitleTextView'", TextView.class);
            target.mNoResultsBodyView = finder.findRequiredViewAsType(source, R.id.search_results_list_textview_no_results_body,
                    "field 'mNoResultsBodyView'", TextView.class);
        }

        @Override
        public void unbind() {
            // target is cleared at the end of unbind, so a repeated call fails loudly here instead
            // of doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mListView = null;
            target.mProgressView = null;
            target.mNoResultsViewGroup = null;
            target.mNoResultsTitleTextView = null;
            target.mNoResultsBodyView = null;
            // Releases the unbinder's hold on the view and marks the bindings as cleared for the
            // check above.
            target = null;
        }
    }
}
