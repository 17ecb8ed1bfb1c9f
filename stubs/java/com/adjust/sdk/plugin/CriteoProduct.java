// Stand-in for Adjust's Criteo plugin product (adjust-android 4.0.x, not served): one product
// with its price. Written for this project's callers only.
package com.adjust.sdk.plugin;

public class CriteoProduct {
    final float price;
    final String productID;

    public CriteoProduct(float price, String productID) {
        this.price = price;
        this.productID = productID;
    }
}
