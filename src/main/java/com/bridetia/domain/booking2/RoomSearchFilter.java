/*
 * RoomSearchFilter itself only holds a BasketRequester in a public field; the work is done by
 * FilteringCallback, which wraps another ResultCallback<Basket>. A successful result is filtered,
 * sorted with RoomComparator and rebuilt into a new Basket before being handed on. Errors are
 * forwarded to the delegate unchanged.
 */
package com.bridetia.domain.booking2;

import com.bridetia.data.net.ResultCallback;
import com.bridetia.domain.search.SearchCriteria;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RoomSearchFilter {
    public final BasketRequester source;

    public RoomSearchFilter(final BasketRequester source) {
        this.source = source;
    }

    /**
     * Keeps the rooms that match the criteria exactly, or every room when {@code showAll} is set,
     * and passes them on sorted by {@link RoomComparator}.
     */
    public static final class FilteringCallback implements ResultCallback<Basket> {
        private final ResultCallback<Basket> delegate;
        private final SearchCriteria criteria;
        private final boolean showAll;

        public FilteringCallback(final ResultCallback<Basket> delegate, SearchCriteria criteria, boolean showAll) {
            this.delegate = delegate;
            this.criteria = criteria;
            this.showAll = showAll;
        }

        @Override
        public final void onSuccess(final Basket basket, final boolean cached) {
            // basket.size2() only sets the initial capacity, and the list still grows if more
            // items are added. When no item is kept, an empty list goes to the builder.
            final List<Basket.BasketItem> withoutRoomCriteria = new ArrayList<>(basket.size2());
            for (Basket.BasketItem room : basket) {
                // With showAll set, matchesExactly is never called, because || short-circuits.
                boolean add = showAll || room.matchesExactly(criteria);
                if (add) {
                    withoutRoomCriteria.add(room);
                }
            }
            // Sorting uses the same criteria as the filter, so the kept items are ordered by the
            // match flags and then by price.
            Collections.sort(withoutRoomCriteria, new RoomComparator(criteria));
            final Basket filtered = Basket.newBuilder().setItems(withoutRoomCriteria).build();
            // The cached flag is passed on as received, so the delegate can still tell cached data
            // from fresh data.
            delegate.onSuccess(filtered, cached);
        }

        @Override
        public final void onError(final Throwable e) {
            delegate.onError(e);
        }
    }
}
