/*
 * Builds the suggestion list from two sources, recent queries and autocomplete suggestions. The
 * list is rebuilt each time refreshItems runs, and matches of the query text are highlighted when
 * rows are drawn. setQueryText must be called before refreshItems and getView, because the stored
 * lowercase text decides both which recent queries appear and which part of each row is
 * underlined. Rows use one of two layouts, chosen by item type.
 */
package com.bridetia.app.search;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetia.R;
import com.bridetia.app.search.recent.RecentSearchCriteriaView;
import com.bridetia.app.widgets.TypefaceCache;
import com.bridetia.app.widgets.CustomTypefaceSpan;
import com.bridetia.data.search.AutocompleteResponse;
import com.bridetia.data.search.recent.HistoricSearchQuery;
import com.bridetia.domain.search.SearchCriteria;

import java.util.List;

public final class SearchSuggestionsAdapter extends ArrayAdapter<SearchSuggestion> {
    /**
     * Stores a list of recent queries the user has performed so that they can be displayed as
     * suggestions.
     */
    List<HistoricSearchQuery> recentQueries;
    /**
     * Stores a list of suggested auto completions to display.
     */
    List<AutocompleteResponse.AutocompleteSuggestion> autocompleteSuggestions;
    /**
     * Kept trimmed and lowercase and never null, so matching below needs no null check.
     */
    private String queryText = "";
    SuggestionActionListener listener;

    public SearchSuggestionsAdapter(Context context, SuggestionActionListener listener) {
        super(context, -1);

        this.listener = listener;
    }

    public final void setQueryText(String queryText) {
        // For example, "  Paris " becomes "paris", and null becomes the empty string.
        this.queryText = queryText != null ? queryText.trim().toLowerCase() : "";
    }

    public final boolean hasQueryText() {
        return queryText.length() > 0;
    }

    /**
     * Rebuilds from scratch, with recent queries first and autocomplete suggestions after them;
     * either list may be null and is then skipped.
     */
    public final void refreshItems() {
        clear();

        if (recentQueries != null) {
            // With query text, at most one recent query is kept. For example, recents "Paris" and
            // "Parma" with query "par" keep only "Paris". Without query text, every recent query
            // is added.
            if (hasQueryText()) {
                // Only the first recent query matching the query text is shown
                for (HistoricSearchQuery recentQuery : recentQueries) {
                    if (recentQuery.getText(getContext()).toLowerCase().contains(queryText)) {
                        add(recentQuery);
                        break;
                    }
                }
            } else {
                for (HistoricSearchQuery recentQuery : recentQueries) {
                    add(recentQuery);
                }
            }
        }

        if (autocompleteSuggestions != null) {
            for (AutocompleteResponse.AutocompleteSuggestion autocompleteSuggestion :
                autocompleteSuggestions) {
                add(autocompleteSuggestion);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public final int getViewTypeCount() {
        // Two types let the list recycle rows only into rows of the same layout: 0 for recent
        // queries, 1 for autocomplete suggestions.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return getItem(position) instanceof HistoricSearchQuery ? 0 : 1;
    }

    @Override
    public final View getView(int position, View convertView, final ViewGroup parent) {
        final Context context = getContext();
        if (convertView == null) {
            // The layout is chosen only when inflating; a recycled view already matches the type
            // reported by getItemViewType.
            final int layout = getItem(position) instanceof HistoricSearchQuery
                ? R.layout.home_search_suggestions_item_recent_search
                : R.layout.home_search_suggestions_item_autocomplete;
            final LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(layout, parent, false);
        }

        final SearchSuggestion item = getItem(position);
        final boolean isHistoric = item instanceof HistoricSearchQuery;

        // A new listener is set on every bind because a recycled row may have shown another item.
        convertView.setOnClickListener(new SuggestionClickListener(this, item));

        final CustomTypefaceSpan boldSpan = new CustomTypefaceSpan(TypefaceCache.getTypeface
            (context, context.getString(R.string.typeface_bold)));
        final Spannable spannable = new SpannableString(item.getText(getContext()));
        final TextView textView = (TextView)convertView.findViewById(
            R.id.home_search_suggestions_item_textview_text);
        final String itemText = item.getText(getContext());
        // For example, the text "Paris Centre" with query "par" gives index 0 and end 3. With
        // empty query text, indexOf returns 0 and the spans below have zero length.
        final int queryIndex = itemText.toLowerCase().indexOf(queryText.toLowerCase());
        // Recent queries are bold across their whole text; autocomplete rows are bold only over
        // the matched part.
        if (isHistoric) {
            spannable.setSpan(boldSpan, 0, itemText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (queryIndex >= 0) {
            final int queryTextEnd = queryIndex + queryText.length();
            spannable.setSpan(new UnderlineSpan(), queryIndex, queryTextEnd, Spannable
                .SPAN_EXCLUSIVE_INCLUSIVE);
            if (!isHistoric) {
                spannable.setSpan(boldSpan, queryIndex, queryTextEnd, Spannable
                    .SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        textView.setText(spannable);

        // The icon id is also stored as the image view's tag.
        if (item instanceof AutocompleteResponse.AutocompleteSuggestion) {
            final ImageView imageView = (ImageView)convertView.findViewById(R.id.home_search_suggestions_item_imageView_type_of_item);
            final int icon = ((AutocompleteResponse.AutocompleteSuggestion)item).getEntityType().iconResId;
            imageView.setImageResource(icon);
            imageView.setTag(icon);
        }

        // Only recent-search rows show their saved criteria and wire a delete control.
        if (isHistoric) {
            final SearchCriteria criteria = ((HistoricSearchQuery)item).mCriteria;

            final RecentSearchCriteriaView recentSearchCriteriaView = (RecentSearchCriteriaView)
                convertView.findViewById(R.id.home_search_suggestions_item_recentsearchcriteriaview);
            convertView.findViewById(R.id.home_search_suggestions_item_imageview_delete)
                .setOnClickListener(new SuggestionItemClickListener(this, item));

            recentSearchCriteriaView.setSearchCriteria(criteria);
        }

        return convertView;
    }

    /**
     * Callbacks for choosing or deleting a suggestion; SuggestionClickListener calls
     * onSuggestionSelected.
     */
    public interface SuggestionActionListener {

        void onSuggestionSelected(SearchSuggestion suggestion);

        void onSuggestionDeleted(SearchSuggestion suggestion);
    }
}
