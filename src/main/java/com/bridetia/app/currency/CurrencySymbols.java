/*
 * Map from currency code to symbol, filled with two entries at construction; CurrencyFormatter
 * uses it for symbol overrides.
 */
package com.bridetia.app.currency;

import java.util.HashMap;

final class CurrencySymbols extends HashMap<String, String> {
    CurrencySymbols() {
        put("GBP", "£");
        put("EUR", "€");
    }
}
