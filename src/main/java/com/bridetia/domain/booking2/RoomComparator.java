/*
 * Sorts basket items against a search criteria. Items that pass matchesExactly or fitsCriteria
 * come ahead of items that don't, and comparePriceTo decides when neither test separates the two
 * items.
 */
package com.bridetia.domain.booking2;

import com.bridetia.domain.search.SearchCriteria;

import java.util.Comparator;

public final class RoomComparator implements Comparator<Basket.BasketItem> {
    private final SearchCriteria criteria;

    public RoomComparator(SearchCriteria criteria) {
        this.criteria = criteria;
    }

    @Override
    public final int compare(final Basket.BasketItem lhs, final Basket.BasketItem rhs) {
        final boolean lhsExact = lhs.matchesExactly(criteria);
        final boolean rhsExact = rhs.matchesExactly(criteria);
        final boolean lhsMatches = lhs.fitsCriteria(criteria);
        final boolean rhsMatches = rhs.fitsCriteria(criteria);
        // If lhs wins on either flag the result is -1, even when rhs wins on the other flag. This
        // happens because the lhs-favouring test runs before the rhs-favouring one.
        if ((lhsExact && !rhsExact) || (lhsMatches && !rhsMatches)) {
            return -1;
        } else if ((!lhsExact && rhsExact) || (!lhsMatches && rhsMatches)) {
            return 1;
        } else {
            // Reached when both flags agree for the two items, for example both exact or both not
            // fitting.
            return lhs.comparePriceTo(rhs);
        }
    }

}
