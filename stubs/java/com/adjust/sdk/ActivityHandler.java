// Stand-in for Adjust's ActivityHandler (adjust-android 4.0.x, not served). Works on its own
// handler thread as the SDK does: started from a valid AdjustConfig, it turns each tracked event
// and each opened deep link into a package and queues it for sending (there is no Adjust server
// here, so the queue is kept in memory). While disabled, nothing is queued. Written for this
// project's callers only.
package com.adjust.sdk;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActivityHandler {
    /** Message arg1 for a deep link click, carrying a UrlClickTime. */
    static final int DEEP_LINK = 72636;
    private static final int TRACK_EVENT = 72630;

    private final AdjustConfig config;
    public final Handler internalHandler;
    private volatile boolean enabled = true;
    private final List<Map<String, String>> packageQueue = new ArrayList<>();

    /** A deep link opened at a given time. */
    public class UrlClickTime {
        final Uri url;
        final long clickTime;

        public UrlClickTime(Uri url, long clickTime) {
            this.url = url;
            this.clickTime = clickTime;
        }
    }

    private ActivityHandler(AdjustConfig config) {
        this.config = config;
        HandlerThread thread = new HandlerThread("Adjust");
        thread.start();
        this.internalHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.arg1 == DEEP_LINK) {
                    UrlClickTime click = (UrlClickTime) message.obj;
                    trackDeepLinkInternal(click);
                } else if (message.arg1 == TRACK_EVENT) {
                    trackEventInternal((AdjustEvent) message.obj);
                }
            }
        };
    }

    public static ActivityHandler getInstance(AdjustConfig config) {
        if (config == null) {
            AdjustFactory.getLogger().error("AdjustConfig missing");
            return null;
        }
        if (!config.isValid()) {
            AdjustFactory.getLogger().error("AdjustConfig not initialized correctly");
            return null;
        }
        return new ActivityHandler(config);
    }

    public void trackEvent(AdjustEvent event) {
        Message message = Message.obtain();
        message.arg1 = TRACK_EVENT;
        message.obj = event;
        internalHandler.sendMessage(message);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private void trackEventInternal(AdjustEvent event) {
        if (!enabled) {
            return;
        }
        if (event == null || event.eventToken == null || event.eventToken.isEmpty()) {
            AdjustFactory.getLogger().error("Event not initialized correctly");
            return;
        }
        Map<String, String> pkg = basePackage("event");
        pkg.put("event_token", event.eventToken);
        if (event.revenue != null) {
            pkg.put("revenue", String.format(java.util.Locale.US, "%.5f", event.revenue));
            pkg.put("currency", event.currency);
        }
        for (Map.Entry<String, String> entry : event.partnerParameters.entrySet()) {
            pkg.put("partner." + entry.getKey(), entry.getValue());
        }
        enqueue(pkg);
    }

    private void trackDeepLinkInternal(UrlClickTime click) {
        if (!enabled || click == null || click.url == null) {
            return;
        }
        Map<String, String> pkg = basePackage("click");
        pkg.put("source", "deeplink");
        pkg.put("deeplink", click.url.toString());
        pkg.put("click_time", Long.toString(click.clickTime));
        enqueue(pkg);
    }

    private Map<String, String> basePackage(String kind) {
        Map<String, String> pkg = new LinkedHashMap<>();
        pkg.put("kind", kind);
        pkg.put("app_token", config.appToken);
        pkg.put("environment", config.environment);
        if (config.referrer != null) {
            pkg.put("referrer", config.referrer);
        }
        return pkg;
    }

    private void enqueue(Map<String, String> pkg) {
        synchronized (packageQueue) {
            packageQueue.add(Collections.unmodifiableMap(pkg));
        }
    }

    /** The packages queued for sending, oldest first. */
    public List<Map<String, String>> getPackageQueue() {
        synchronized (packageQueue) {
            return Collections.unmodifiableList(new ArrayList<>(packageQueue));
        }
    }
}
