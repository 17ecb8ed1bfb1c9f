/*
 * Read-only view of a basket's lines, guest totals, combined price, rate flags, label and contact,
 * implemented by Basket so callers need not touch its map.
 */
package com.bridetia.domain.basket;

import com.bridetia.domain.pricing.PriceBreakdown;

import java.util.List;

public interface BasketSummary {
    int getItemCount();

    List<BasketLine> getItems();

    boolean isEmpty();

    int getAdultCount();

    int getChildCount();

    PriceBreakdown getPriceBreakdown();

    boolean hasAdvancePurchaseItem();

    boolean hasCustomRate();

    String getLabel();

    Basket.ContactDetails2 getContact();

}
