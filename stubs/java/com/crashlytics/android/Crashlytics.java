// Stand-in for Crashlytics (com.crashlytics.android, not served). Keeps the log lines of this run
// in memory, as the real kit keeps them for its next report, and writes them and the logged
// exceptions to the Android log. Logging before the kit is started through Fabric.with is
// dropped, as it is in the real kit. Written for this project's callers only.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Crashlytics extends Kit {
    private static final int MAX_LOG_LINES = 64;
    private static Crashlytics instance;

    private final List<String> logLines = new ArrayList<>();

    public Crashlytics() {
    }

    @Override
    protected void onStart(Context context) {
        synchronized (Crashlytics.class) {
            instance = this;
        }
    }

    /** The started kit, or null before Fabric.with. */
    public static synchronized Crashlytics getInstance() {
        return instance;
    }

    public static void log(int priority, String tag, String msg) {
        Crashlytics kit = getInstance();
        if (kit == null) {
            return;
        }
        String line = priorityLetter(priority) + "/" + tag + " " + msg;
        synchronized (kit) {
            if (kit.logLines.size() == MAX_LOG_LINES) {
                kit.logLines.remove(0);
            }
            kit.logLines.add(line);
        }
        Log.println(priority, tag == null ? "CrashlyticsCore" : tag, String.valueOf(msg));
    }

    public static void logException(Throwable throwable) {
        Crashlytics kit = getInstance();
        if (kit == null || throwable == null) {
            return;
        }
        Log.w("CrashlyticsCore", "Logged non-fatal: " + throwable);
    }

    /** The log lines kept for the next report, oldest first. */
    public synchronized List<String> getLogLines() {
        return Collections.unmodifiableList(new ArrayList<>(logLines));
    }

    private static String priorityLetter(int priority) {
        switch (priority) {
            case Log.VERBOSE: return "V";
            case Log.DEBUG: return "D";
            case Log.INFO: return "I";
            case Log.WARN: return "W";
            case Log.ERROR: return "E";
            default: return "A";
        }
    }
}
