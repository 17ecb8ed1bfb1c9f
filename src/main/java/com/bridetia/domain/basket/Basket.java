/*
 * Holds basket lines grouped under the booking item they were added for, and derives totals from
 * them. addItem creates one line per call under its key, and the count, guest, price and flag
 * methods all walk the same map in insertion order. The map is public, and the derived values are
 * recomputed on every call rather than cached. The trip type and contact fields are set directly
 * and read back through getLabel and getContact.
 */
package com.bridetia.domain.basket;

import com.bridetia.domain.booking2.CancellationType;
import com.bridetia.domain.pricing.PriceBreakdown;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Store of items in the basket.
 */
public final class Basket implements BasketSummary, Serializable {
    /**
     * Insertion order matters: getPriceBreakdown takes its percentages and currency code from the
     * first line of the first key added. Adding the same key again appends to its existing list
     * rather than replacing it.
     */
    public final LinkedHashMap<com.bridetia.domain.booking2.Basket.BasketItem, List<BasketLine>> itemsByHotel = new LinkedHashMap<>();
    public TripType hotelSearch;
    public ContactDetails2 contact;

    /**
     * Supplies the label string that getLabel returns for the basket.
     */
    public enum TripType {
        LEISURE("Leisure"),
        BUSINESS("Business");

        public String label;

        TripType(String label) {
            this.label = label;
        }
    }

    /**
     * Creates the key's list on first use, so every key this method adds has at least one line.
     * The counts pass through the line's constructor, which caps them at the item's occupancy; for
     * example, 3 adults against an occupancy of 2 are stored as 2.
     */
    public BasketItem addItem(com.bridetia.domain.booking2.Basket.BasketItem item, int adults, int children) {
        List<BasketLine> thelist = itemsByHotel.get(item);
        if (thelist == null) {
            thelist = new ArrayList<>();
            itemsByHotel.put(item, thelist);
        }
        BasketItem line = new BasketItem(item, adults, children);
        thelist.add(line);
        return line;
    }

    @Override
    public int getItemCount() {
        // Counts lines, not keys: two keys holding 2 and 1 lines give 3.
        int count = 0;
        for (List<BasketLine> lines : itemsByHotel.values()) {
            count += lines.size();
        }
        return count;
    }

    /**
     * Returns 0 for a key that was never added instead of failing on the missing list.
     */
    public int getItemCountFor(com.bridetia.domain.booking2.Basket.BasketItem item) {
        List<BasketLine> thelist = itemsByHotel.get(item);
        return (thelist != null) ? thelist.size() : 0;
    }

    /**
     * @return all items in the cart
     */
    @Override
    public List<BasketLine> getItems() {
        // A new list is filled on each call, so changing it leaves the map untouched, though the
        // line objects are shared; 9 is only an initial capacity.
        List<BasketLine> items = new ArrayList<>(9);
        for (List<BasketLine> itemList : itemsByHotel.values()) {
            items.addAll(itemList);
        }
        return items;
    }

    @Override
    public boolean isEmpty() {
        // Checks keys only; this equals having no lines as long as lists are filled through
        // addItem.
        return itemsByHotel.isEmpty();
    }

    @Override
    public int getAdultCount() {
        // Sums the stored counts of every line, which are already capped at occupancy;
        // getChildCount does the same for children.
        int adultCount = 0;
        for (List<BasketLine> lines : itemsByHotel.values()) {
            for (BasketLine line : lines) {
                adultCount += line.getAdults();
            }
        }
        return adultCount;
    }

    @Override
    public int getChildCount() {
        int childCount = 0;
        for (List<BasketLine> lines : itemsByHotel.values()) {
            for (BasketLine line : lines) {
                childCount += line.getChildren();
            }
        }
        return childCount;
    }

    @Override
    public PriceBreakdown getPriceBreakdown() {
        // A combination of all priceInUserCurrency breakdowns that can be added
        PriceBreakdown priceBreakdown = new PriceBreakdown();
        // Both branches set tax, service charge and total on this price, so callers always get a
        // non-null priceInUserCurrency with those amounts.
        PriceBreakdown.Price priceInUserCurrency = new PriceBreakdown.Price();
        priceBreakdown.priceInUserCurrency = priceInUserCurrency;
        if (!itemsByHotel.isEmpty()) {
            // Get currency code from a basket item then tax and service charge
            List<BasketLine> lines = getItems();
            // Relies on getItems being non-empty, which holds while every key has a line; the
            // percentages come only from this first line and are not averaged across lines.
            PriceBreakdown firstBreakdown = lines.get(0).getItem().getPriceBreakdown();
            priceBreakdown.taxPercentage = firstBreakdown.taxPercentage;
            priceBreakdown.serviceChargePercentage = firstBreakdown.serviceChargePercentage;
            priceInUserCurrency.tax = new BigDecimal("0.00");
            priceInUserCurrency.serviceCharge = new BigDecimal("0.00");
            priceInUserCurrency.total = new BigDecimal("0.00");
            priceInUserCurrency.basePrice = new BigDecimal("0.00");

            // Sums tax, service charge and total per line; for example, totals of 100.00 and 50.00
            // give 150.00. Amounts are added with no currency conversion, and the first line's
            // code labels the sum.
            for (BasketLine line : lines) {
                priceInUserCurrency.tax = priceInUserCurrency.tax.add(line.getItem().getPriceBreakdown().priceInUserCurrency.tax);
                priceInUserCurrency.serviceCharge = priceInUserCurrency.serviceCharge.add(line.getItem().getPriceBreakdown().priceInUserCurrency.serviceCharge);
                priceInUserCurrency.total = priceInUserCurrency.total.add(line.getItem().getPriceBreakdown().priceInUserCurrency.total);
            }
            priceInUserCurrency.currencyCode = firstBreakdown.priceInUserCurrency.currencyCode;
        } else {
            // An empty basket yields zero percentages and 0.00 amounts; no currency code is
            // assigned on this path.
            priceBreakdown.taxPercentage = new BigDecimal(0);
            priceBreakdown.serviceChargePercentage = new BigDecimal(0);
            priceInUserCurrency.tax = new BigDecimal("0.00");
            priceInUserCurrency.serviceCharge = new BigDecimal("0.00");
            priceInUserCurrency.total = new BigDecimal("0.00");
        }
        return priceBreakdown;
    }

    @Override
    public boolean hasAdvancePurchaseItem() {
        // Returns true at the first line whose item reports isAvailableNow; the break leaves the
        // inner loop, and the check after it ends the outer one.
        boolean hasAdvancePurchase = false;
        for (Map.Entry<com.bridetia.domain.booking2.Basket.BasketItem, List<BasketLine>> itemList : itemsByHotel.entrySet()) {
            for (BasketLine line : itemList.getValue()) {
                if (line.getItem().isAvailableNow()) {
                    hasAdvancePurchase = true;
                    break;
                }
            }
            if (hasAdvancePurchase) {
                return hasAdvancePurchase;
            }
        }

        return hasAdvancePurchase;
    }

    @Override
    public boolean hasCustomRate() {
        // Runs the same early-exit search, looking for a line whose item status has the CUSTOM
        // cancellation type.
        boolean isCustom = false;
        for (Map.Entry<com.bridetia.domain.booking2.Basket.BasketItem, List<BasketLine>> itemList : itemsByHotel.entrySet()) {
            for (BasketLine line : itemList.getValue()) {
                if (line.getItem().getStatus().getType() == CancellationType.CUSTOM) {
                    isCustom = true;
                    break;
                }
            }
            if (isCustom) {
                return isCustom;
            }
        }
        return isCustom;
    }

    @Override
    public String getLabel() {
        // Null when no trip type has been set.
        return hotelSearch != null ? hotelSearch.label : null;
    }

    @Override
    public ContactDetails2 getContact() {
        return contact;
    }

    /**
     * A plain mutable holder for contact fields, used for the basket contact and for each line's
     * guests; it must be Serializable for a Basket that holds it to be serialised.
     */
    public static final class ContactDetails2 implements Serializable {

        public String title;
        public String firstName;
        public String surname;
        public String email;
        public String telephone;

        public ContactDetails2(String title, String firstName, String surname, String email, String telephone) {
            this.title = title;
            this.firstName = firstName;
            this.surname = surname;
            this.email = email;
            this.telephone = telephone;
        }
    }
}
