// Stand-in for Adjust's Criteo plugin (adjust-android 4.0.x, not served): adds the Criteo
// partner parameters to an Adjust event, with the search dates and the hashed email set
// beforehand. Written for this project's callers only.
package com.adjust.sdk.plugin;

import com.adjust.sdk.AdjustEvent;

import java.util.List;
import java.util.Locale;

public final class AdjustCriteo {
    private static String hashEmail;
    private static String checkInDate;
    private static String checkOutDate;

    private AdjustCriteo() {
    }

    public static synchronized void injectViewSearchDatesIntoCriteoEvents(String checkIn, String checkOut) {
        checkInDate = checkIn;
        checkOutDate = checkOut;
    }

    public static synchronized void injectHashedEmailIntoCriteoEvents(String hashedEmail) {
        hashEmail = hashedEmail;
    }

    public static void injectViewListingIntoEvent(AdjustEvent event, List<String> productIds, String customerId) {
        StringBuilder products = new StringBuilder("[");
        int max = Math.min(productIds.size(), 3);
        for (int i = 0; i < max; i++) {
            products.append(i == 0 ? "" : ",").append('"').append(productIds.get(i)).append('"');
        }
        event.addPartnerParameter("criteo_p", products.append(']').toString());
        injectCommon(event, customerId);
    }

    public static void injectViewProductIntoEvent(AdjustEvent event, String productId, String customerId) {
        event.addPartnerParameter("criteo_p", productId);
        injectCommon(event, customerId);
    }

    public static void injectCartIntoEvent(AdjustEvent event, List<CriteoProduct> products, String customerId) {
        event.addPartnerParameter("criteo_p", productsJson(products));
        injectCommon(event, customerId);
    }

    public static void injectTransactionConfirmedIntoEvent(AdjustEvent event, List<CriteoProduct> products,
                                                           String transactionId, String customerId) {
        event.addPartnerParameter("transaction_id", transactionId);
        event.addPartnerParameter("criteo_p", productsJson(products));
        injectCommon(event, customerId);
    }

    private static String productsJson(List<CriteoProduct> products) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < products.size(); i++) {
            CriteoProduct product = products.get(i);
            // Every product is written with a quantity of 1 in this stub, whereas Adjust's Criteo
            // plugin writes each CriteoProduct's own quantity.
            json.append(i == 0 ? "" : ",")
                .append(String.format(Locale.US, "{\"i\":\"%s\",\"pr\":%f,\"q\":1}", product.productID, product.price));
        }
        return json.append(']').toString();
    }

    private static synchronized void injectCommon(AdjustEvent event, String customerId) {
        if (customerId != null && !customerId.isEmpty()) {
            event.addPartnerParameter("customer_id", customerId);
        }
        if (hashEmail != null) {
            event.addPartnerParameter("criteo_email_hash", hashEmail);
        }
        if (checkInDate != null && checkOutDate != null) {
            event.addPartnerParameter("din", checkInDate);
            event.addPartnerParameter("dout", checkOutDate);
        }
    }
}
