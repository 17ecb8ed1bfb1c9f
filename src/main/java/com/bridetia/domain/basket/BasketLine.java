/*
 * Read-only view of one basket line, implemented by BasketItem and read by Basket's totals.
 */
package com.bridetia.domain.basket;


public interface BasketLine {
    int getAdults();

    int getChildren();

    com.bridetia.domain.booking2.Basket.BasketItem getItem();

    Basket.ContactDetails2 getContact();

    String getName();

    boolean isSelected();
}
