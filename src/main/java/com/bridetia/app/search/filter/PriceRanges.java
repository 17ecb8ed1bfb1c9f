/*
 * Lists price options between two bounds. The lower bound is snapped down and the upper bound up
 * to their band's step, then the list walks upward, taking each next step from the band the
 * current value lies in. findRangeFor scans the table from the start for the first band with
 * minimum ≤ value < maximum, so bands must stay sorted and touch end to start.
 */
package com.bridetia.app.search.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the list of price option values for a price range.
 * The step between two options grows with the price.
 */
public final class PriceRanges {

    /**
     * One band of prices, with minimum inclusive, maximum exclusive, and step the gap after any
     * option that falls inside the band.
     */
    public static final class PriceRange {
        public int minimum;
        public int maximum;
        public int step;

        public PriceRange(final int minimum, final int maximum, final int step) {
            this.minimum = minimum;
            this.maximum = maximum;
            this.step = step;
        }

    }

    /**
     * Price ranges with the step used between options inside each range
     */
    public static final PriceRange[] priceRanges = new PriceRange[]{
            new PriceRange(0, 200, 25),
            new PriceRange(200, 500, 50),
            new PriceRange(500, 1000, 100),
            new PriceRange(1000, 2000, 250),
            new PriceRange(2000, 5000, 500),
            new PriceRange(5000, 10000, 1000),
            new PriceRange(10000, 20000, 2500),
            new PriceRange(20000, 50000, 5000),
            new PriceRange(50000, 100000, 10000),
            new PriceRange(100000, 200000, 25000),
            new PriceRange(200000, 500000, 50000),
            new PriceRange(500000, 1000000, 100000),
            new PriceRange(1000000, 2000000, 250000),
            new PriceRange(2000000, 5000000, 500000),
            new PriceRange(5000000, 10000000, 1000000),
            new PriceRange(10000000, 20000000, 2500000),
            new PriceRange(20000000, 50000000, 5000000),
            new PriceRange(50000000, 100000000, 10000000),
            new PriceRange(100000000, Integer.MAX_VALUE, 100000000)};

    public static List<Integer> buildPriceOptions(final int min, final int max) {
        final List<Integer> result = new ArrayList<>();
        // A negative min becomes 0 and max is raised to at least that. from therefore never
        // exceeds to, and at least one option is returned.
        final int queryMinimum = Math.max(0, min);
        final int queryMaximum = Math.max(queryMinimum, max);

        final PriceRange lowerRange = findRangeFor(queryMinimum);
        final PriceRange upperRange = findRangeFor(queryMaximum);

        // Rounds down to a multiple of the lower band's step. For example, 230 lies in band
        // 200–500 with step 50, which gives 200.
        final int from = lowerRange.step * (queryMinimum / lowerRange.step);
        // Rounds up to a multiple of the upper band's step, keeping exact multiples. For example,
        // 1100 in band 1000–2000 with step 250 gives 1250, while 1000 stays 1000.
        final int to = (queryMaximum / upperRange.step * upperRange.step) + ((queryMaximum % upperRange.step != 0) ? upperRange.step : 0);

        // For min 180 and max 260, from is 175 and to is 300. The loop gives 175, then 200 (step
        // 25), then 250 and 300 (step 50 from the 200 band).
        for (int i = from; i <= to; i += findRangeFor(i).step) {
            result.add(i);
        }

        return result;
    }

    private static PriceRange findRangeFor(final int value) {
        // Negative values are looked up as 0.
        final int searchValue = Math.max(0, value);
        PriceRange searchResult = null;
        for (final PriceRange priceRange : priceRanges) {
            if ((searchValue >= priceRange.minimum) && (searchValue < priceRange.maximum)) {
                searchResult = priceRange;
                break;
            }
        }
        return searchResult;
    }


}
