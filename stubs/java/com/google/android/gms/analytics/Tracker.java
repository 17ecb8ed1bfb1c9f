// Stand-in for Google Analytics' Tracker (play-services-analytics-impl, not served from this
// machine's registry). Keeps the tracker's own fields (tracking id, screen name, ...) and, on
// send, joins them with the hit's fields into one hit and queues it for dispatch; there is no
// Analytics service here, so the queue is kept in memory. Written for this project's callers
// only.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final Map<String, String> fields = new HashMap<>();
    private final List<Map<String, String>> dispatchQueue = new ArrayList<>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        if (trackingId != null) {
            fields.put("&tid", trackingId);
        }
    }

    public synchronized void set(String key, String value) {
        if (value == null) {
            fields.remove(key);
        } else {
            fields.put(key, value);
        }
    }

    public synchronized String get(String key) {
        return fields.get(key);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        set("&ate", enabled ? "1" : "0");
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<>();
        synchronized (this) {
            hit.putAll(fields);
            hit.putAll(params);
            if (hit.get("&tid") == null) {
                analytics.log(Logger.LogLevel.ERROR, "Missing tracking id (&tid) parameter, hit dropped");
                return;
            }
            dispatchQueue.add(Collections.unmodifiableMap(hit));
        }
        analytics.log(Logger.LogLevel.VERBOSE, "Hit queued: " + hit);
    }

    /** The hits queued for dispatch, oldest first. */
    public synchronized List<Map<String, String>> getDispatchQueue() {
        return Collections.unmodifiableList(new ArrayList<>(dispatchQueue));
    }
}
