/*
 * Orders a hotel's rooms for the room list. Each room is tested against the search criteria twice,
 * for an exact match and for fitting the criteria, and sorted into four lists; when any room
 * matches exactly, the list is the matching group followed by the rest, otherwise the fitting
 * group followed by the rest. Every entry carries the basket lines already held for its room, and
 * findItem maps a basket line back to its entry.
 */
package com.bridetia.app.rooms;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bridetia.domain.basket.Basket;
import com.bridetia.domain.basket.BasketLine;
import com.bridetia.domain.booking2.Basket.BasketItem;
import com.bridetia.domain.search.SearchCriteria;
import com.bridetia.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class RoomList {
    final List<RoomListItem> items;
    final SearchCriteria criteria;

    public RoomList(@NonNull com.bridetia.domain.booking2.Basket rooms, @NonNull Basket basket, @NonNull SearchCriteria criteria) {
        this.criteria = criteria;

        List<BasketItem> matching = new ArrayList<BasketItem>();
        List<BasketItem> notMatching = new ArrayList<BasketItem>();
        List<BasketItem> accommodating = new ArrayList<BasketItem>();
        List<BasketItem> notAccommodating = new ArrayList<BasketItem>();
        for (BasketItem item : rooms) {
            if (item.matchesExactly(criteria)) {
                matching.add(item);
            } else {
                notMatching.add(item);
            }

            if (item.fitsCriteria(criteria)) {
                accommodating.add(item);
            } else {
                notAccommodating.add(item);
            }
        }
        // Each room falls into exactly one of the two groups used below, so the list ends up with
        // one entry per room.
        this.items = new ArrayList<RoomListItem>(rooms.size2());
        // Example: three rooms, none an exact match and two fitting the criteria, give two
        // ACCOMMODATING entries then one OTHER entry, with the first entry of each group flagged.
        if (matching.size() > 0) {
            this.items.addAll(buildGroup(matching, RoomGroupType.MATCHING, basket));
            this.items.addAll(buildGroup(notMatching, RoomGroupType.OTHER, basket));
        } else {
            this.items.addAll(buildGroup(accommodating, RoomGroupType.ACCOMMODATING, basket));
            this.items.addAll(buildGroup(notAccommodating, RoomGroupType.OTHER, basket));
        }
    }

    private static List<RoomListItem> buildGroup(List<BasketItem> group, RoomGroupType type, Basket basket) {
        List<RoomListItem> result = new ArrayList<RoomListItem>();
        for (int i = 0; i < group.size(); i++) {
            BasketItem item = group.get(i);
            // isFirst marks only the head of each group; an empty group adds no entries and flags
            // nothing.
            result.add(new RoomListItem(type, item, basket.itemsByHotel.get(item), i == 0));
        }
        return result;
    }

    public final RoomListItem getItem(int position) {
        return items.get(position);
    }

    @NonNull
    public final RoomListItem findItem(@NonNull BasketLine line) {
        RoomListItem found = null;
        for (RoomListItem item : items) {
            // The first entry whose room equals the line's item is returned; when none does, null
            // reaches checkNotNull with the line in its message.
            if (item.room.equals(line.getItem())) {
                found = item;
                break;
            }
        }

        Preconditions.checkNotNull(found, "Failed to find list item for basket item: " + line);

        return found;
    }

    enum RoomGroupType {
        MATCHING,
        ACCOMMODATING,
        OTHER
    }

    public static final class RoomListItem {
        @NonNull
        public final RoomGroupType type;
        @NonNull
        public final BasketItem room;
        @NonNull
        public final List<BasketLine> basketItems;
        public final boolean isFirst;

        RoomListItem(@NonNull RoomGroupType type, @NonNull BasketItem room, @Nullable List<BasketLine> basketItems, boolean isFirst) {
            this.type = type;
            this.room = room;
            // The entry shares the basket's own list for this room when there is one; otherwise it
            // gets a new empty list that is not in the basket's map.
            this.basketItems = basketItems == null ? new ArrayList<BasketLine>() : basketItems;
            this.isFirst = isFirst;
        }
    }
}
