/*
 * Pairs a booking item with the adult and child counts booked against it, capping both at the
 * item's occupancy. It also carries a name, a guest contact and a selection flag, which are set
 * directly.
 */
package com.bridetia.domain.basket;


import java.io.Serializable;

public final class BasketItem implements BasketLine, Serializable {
    public String name;
    public Basket.ContactDetails2 guests;
    public boolean selected;
    private final com.bridetia.domain.booking2.Basket.BasketItem item;
    private int adults;
    private int children;

    /**
     * Goes through the setters so the occupancy cap also applies at construction.
     */
    public BasketItem(com.bridetia.domain.booking2.Basket.BasketItem item, int adults, int children) {
        this.item = item;
        setAdults(adults);
        setChildren(children);
    }

    @Override
    public int getAdults() {
        return adults;
    }

    /**
     * Applies only an upper bound: with an occupancy of 2 adults, 4 becomes 2 while 1 stays 1.
     */
    public void setAdults(int adults) {
        this.adults = Math.min(item.getOccupancy().getAdults(), adults);
    }

    @Override
    public int getChildren() {
        return children;
    }

    public void setChildren(int children) {
        this.children = Math.min(item.getOccupancy().getChildren(), children);
    }

    @Override
    public com.bridetia.domain.booking2.Basket.BasketItem getItem() {
        return item;
    }

    @Override
    public Basket.ContactDetails2 getContact() {
        return guests;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }
}
