package com.bridetia.app.search.recent;

import com.bridetia.data.search.recent.HistoricSearchQuery;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class RecentSearchHistory {
    public final List<HistoricSearchQuery> queries = new ArrayList<HistoricSearchQuery>(8);
    public HistoryListener listener;

    public interface HistoryListener {
        void onSearchesChanged(List<HistoricSearchQuery> searches);
    }

    /**
     * Returns a copy, so callers and listeners cannot change queries through it.
     */
    public final List<HistoricSearchQuery> getQueries() {
        return new ArrayList<HistoricSearchQuery>(queries);
    }

    /**
     * For each pair, the later entry is removed when the earlier one's matches accepts it,
     * so the first of each group stays. The list is then cut to seven entries from the end.
     */
    public final void removeDuplicates() {
        HashSet<HistoricSearchQuery> toRemove = new HashSet<HistoricSearchQuery>(7);

        for (int i = 0; i < queries.size(); i++) {
            HistoricSearchQuery query1 = queries.get(i);
            for (int j = i + 1; j < queries.size(); j++) {
                HistoricSearchQuery query2 = queries.get(j);
                if (query1.matches(query2)) {
                    toRemove.add(query2);
                }
            }
        }

        queries.removeAll(toRemove);
        trimToLimit();
    }

    private void trimToLimit() {
        while (queries.size() > 7) {
            queries.remove(queries.size() - 1);
        }
    }

    /**
     * A null listener is ignored. The listener gets a copy of the queries.
     */
    public final void notifyListener() {
        if (listener != null) {
            listener.onSearchesChanged(getQueries());
        }
    }
}
