package com.bridetia.external.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds an analytics event label from named parameters, in the order they were added, as
 * "name=value" pairs joined by commas, e.g. "screen=favourites,total=3". A name added again keeps
 * its first position and takes the new value.
 */
public final class EventParamsBuilder {
    private final Map<String, String> params = new LinkedHashMap<>();

    public EventParamsBuilder add(String name, Object value) {
        params.put(name, String.valueOf(value));
        return this;
    }

    public EventParamsBuilder put(String name, Object value) {
        return add(name, value);
    }

    public String build() {
        StringBuilder label = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (label.length() > 0) {
                label.append(',');
            }
            label.append(param.getKey()).append('=').append(param.getValue());
        }
        return label.toString();
    }
}
