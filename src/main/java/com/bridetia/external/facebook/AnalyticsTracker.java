/*
 * Contract for an analytics backend: set it up, log named events and purchases with a Bundle of
 * parameters, and limit data usage.
 */
package com.bridetia.external.facebook;

import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;

public interface AnalyticsTracker {

    void init();

    void logEvent(String name, Bundle bundle);

    void logPurchase(BigDecimal total, Currency value, Bundle parameters);

    void setLimitDataUsage(boolean limitDataUsage);
}
