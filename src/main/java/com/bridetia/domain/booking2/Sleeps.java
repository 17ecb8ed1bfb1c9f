/*
 * Occupancy value with an adult count and a child count, built through the nested Builder, which
 * requires both. equals accepts any Occupancy and compares the counts through its getters.
 * hashCode mixes in adults first and then children. There is no range check, so negative counts
 * are stored as given.
 */
package com.bridetia.domain.booking2;

final class Sleeps extends Basket.BasketItem.Occupancy {
    private final int adults;
    private final int children;

    private Sleeps(int adults, int children) {
        this.adults = adults;
        this.children = children;
    }

    @Override
    public final int getAdults() {
        return adults;
    }

    @Override
    public final int getChildren() {
        return children;
    }

    @Override
    public final String toString() {
        return "Sleeps{adults=" + adults + ", children=" + children + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Basket.BasketItem.Occupancy) {
            Basket.BasketItem.Occupancy that = (Basket.BasketItem.Occupancy) o;
            return adults == that.getAdults() && children == that.getChildren();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Order matters: adults 2 with children 0 hashes to -723379965, while adults 0 with
        // children 2 gives -721379957. This is because each XOR is followed by a multiply that
        // wraps on int overflow.
        int h = 1;
        h *= 1000003;
        h ^= adults;
        h *= 1000003;
        h ^= children;
        return h;
    }

    static final class Builder extends Basket.BasketItem.Occupancy.OccupancyBuilder {
        /**
         * Boxed so that build() can tell a count that was never set from an explicit 0.
         */
        private Integer adults;
        private Integer children;

        @Override
        public final Basket.BasketItem.Occupancy.OccupancyBuilder setAdults(int adults) {
            this.adults = adults;
            return this;
        }

        @Override
        public final Basket.BasketItem.Occupancy.OccupancyBuilder setChildren(int children) {
            this.children = children;
            return this;
        }

        @Override
        public final Basket.BasketItem.Occupancy build() {
            // With neither count set, the message reads "Missing required properties: adults
            // children".
            String missing = "";
            if (adults == null) {
                missing += " adults";
            }
            if (children == null) {
                missing += " children";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new Sleeps(adults.intValue(), children.intValue());
        }
    }
}
