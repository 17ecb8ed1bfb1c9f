package com.bridetia.domain.basket;

import com.bridetia.domain.booking2.HotelRates;

/**
 * One booked room: its rate, guest counts and guest contact.
 */
public interface BasketLine {
    int getAdults();

    int getChildren();

    HotelRates.Rate getItem();

    Basket.ContactDetails2 getContact();

    String getName();

    boolean isSelected();
}
