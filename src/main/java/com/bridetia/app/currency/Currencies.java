/*
 * Models the currency list read from JSON: @Key annotations map JSON fields onto each Currency and
 * onto the list, and findCurrency scans that list by code. Each entry gets its display name from a
 * string resource whose name comes from the data.
 */
package com.bridetia.app.currency;

import android.content.Context;

import com.google.api.client.util.Key;
import com.bridetia.util.ResourceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Currencies {
    public static class Currency {
        /**
         * Starting values for examplePrice and noTaxPrice; every Currency shares these instances.
         */
        private static final BigDecimal  defaultExamplePrice = new BigDecimal(100);
        private static final BigDecimal defaultNoTaxPrice = new BigDecimal(90);

        @Key("code")
        public String code;

        @Key("name")
        private String resourceName;

        @Key("example_price")
        public BigDecimal examplePrice = defaultExamplePrice;

        @Key("no_tax_price")
        public BigDecimal noTaxPrice = defaultNoTaxPrice;

        public final String localizedName(Context context) {
            String name = null;

            // A missing resource name or a failed lookup both give an empty string, never null.
            if (this.resourceName != null) {
                name = ResourceUtils.getStringByName(context, this.resourceName);
            }

            return name != null ? name : "";
        }
    }

    @Key("currencies")
    List<Currency> mCurrencyList = new ArrayList<>();

    public final Currency findCurrency(String code) {
        for (Currency c: mCurrencyList) {
            // A linear scan returns the first match, so any later duplicates are never reached. A
            // null argument finds nothing, and an entry whose code is null throws
            // NullPointerException.
            if (c.code.equals(code)) {
                return c;
            }
        }

        return null;
    }
}
