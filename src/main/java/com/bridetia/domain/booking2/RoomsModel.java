/*
 * Basket holding one list of items, built through the nested Builder, which rejects only a missing
 * list. The list is stored as given and not copied, so later changes by whoever passed it in show
 * up in getItems, equals and hashCode. equals accepts any Basket and compares item lists through
 * getItems.
 */
package com.bridetia.domain.booking2;

import android.support.annotation.NonNull;

import java.util.List;

final class RoomsModel extends Basket {
    private final List<Basket.BasketItem> rooms;

    private RoomsModel(List<Basket.BasketItem> rooms) {
        if (rooms == null) {
            throw new NullPointerException("Null rooms");
        }
        this.rooms = rooms;
    }

    @Override
    @NonNull
    public final List<Basket.BasketItem> getItems() {
        return rooms;
    }

    @Override
    public final String toString() {
        return "RoomsModel{rooms=" + rooms + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Basket) {
            Basket that = (Basket) o;
            return rooms.equals(that.getItems());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same multiply-then-XOR scheme as the other value types. The only field is the
        // list's own hashCode, which depends on each item's hash in list order.
        int h = 1;
        h *= 1000003;
        h ^= rooms.hashCode();
        return h;
    }

    static final class Builder extends Basket.BasketBuilder {
        private List<Basket.BasketItem> rooms;

        @Override
        public final Basket.BasketBuilder setItems(List<Basket.BasketItem> rooms) {
            this.rooms = rooms;
            return this;
        }

        @Override
        public final Basket build() {
            String missing = "";
            // An empty list is accepted; only a list that was never set, or was set to null, is
            // reported.
            if (rooms == null) {
                missing += " rooms";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new RoomsModel(rooms);
        }
    }
}
