package com.bridetia.analytics;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow over facebook-core's AppEventsLogger: notes each event the app logs ("name {bundle}")
 * instead of queueing it for Facebook's servers, which this machine cannot reach.
 */
@Implements(AppEventsLogger.class)
public class RecordingAppEventsLogger {
    static final List<String> EVENTS = new ArrayList<>();

    @Implementation
    public void logEvent(String name, Bundle parameters) {
        synchronized (EVENTS) {
            EVENTS.add(name + " " + parameters);
        }
    }

    static String events() {
        synchronized (EVENTS) {
            return String.join("\n", EVENTS);
        }
    }
}
