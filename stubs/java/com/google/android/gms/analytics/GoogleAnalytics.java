// Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics-impl, not served from
// this machine's registry; the served play-services-analytics AAR holds only its services).
// Makes trackers from a tracker configuration XML resource (ga_trackingId and the other ga_*
// entries) and keeps one log level for them. Written for this project's callers only.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;
    private final Logger logger = new Logger() {
        private int level = LogLevel.WARNING;

        @Override
        public void setLogLevel(int level) {
            this.level = level;
        }

        @Override
        public int getLogLevel() {
            return level;
        }
    };

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    /**
     * Builds a new shared instance whenever the application context differs from the last one,
     * unlike the library, which keeps one instance for the whole process.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new GoogleAnalytics(app);
        }
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * Reads only ga_trackingId and ga_anonymizeIp; settings such as ga_sessionTimeout or
     * ga_reportUncaughtExceptions are ignored here, while the library applies them.
     */
    public Tracker newTracker(int configResId) {
        Map<String, String> config = readConfig(configResId);
        Tracker tracker = new Tracker(this, config.get("ga_trackingId"));
        if ("true".equals(config.get("ga_anonymizeIp"))) {
            tracker.set("&aip", "1");
        }
        return tracker;
    }

    void log(int level, String message) {
        if (level >= logger.getLogLevel()) {
            Log.println(level >= Logger.LogLevel.ERROR ? Log.ERROR : level == Logger.LogLevel.WARNING ? Log.WARN : Log.INFO,
                    "GAv4", message);
        }
    }

    private Map<String, String> readConfig(int resId) {
        Map<String, String> values = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(resId);
        try {
            String name = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    name = parser.getAttributeValue(null, "name");
                } else if (event == XmlPullParser.TEXT && name != null) {
                    values.put(name, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    name = null;
                }
            }
        } catch (Exception e) {
            log(Logger.LogLevel.ERROR, "Error parsing tracker configuration: " + e);
        } finally {
            parser.close();
        }
        return values;
    }
}
