// Stand-in for Adjust's AdjustEvent (adjust-android 4.0.x, not served): an event token with an
// optional revenue and currency and the partner parameters that plugins add. Written for this
// project's callers only.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    public static final ILogger logger = AdjustFactory.getLogger();

    final String eventToken;
    public Double revenue;
    public String currency;
    final Map<String, String> partnerParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addPartnerParameter(String key, String value) {
        if (key == null || key.isEmpty() || value == null) {
            logger.error("Partner parameter key or value is missing");
            return;
        }
        partnerParameters.put(key, value);
    }
}
