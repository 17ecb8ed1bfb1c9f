/*
 * Timber tree that forwards log calls to Crashlytics according to priority. INFO and WARN are sent
 * as plain log lines. ERROR and ASSERT are also sent as log lines, and their throwable is recorded
 * as well. Every other priority, such as DEBUG or VERBOSE, falls to the default branch and is
 * dropped.
 */
package com.bridetia.external.crashreporting;

import android.util.Log;

/**
 * Log tree that sends info, warning and error messages to Crashlytics
 */
public final class CrashlyticsTree extends timber.log.Timber.Tree {

    @Override
    protected final void log(final int priority, final String tag, final String message, final Throwable t) {
        switch (priority) {
            case Log.INFO:
            case Log.WARN:
                com.crashlytics.android.Crashlytics.log(priority, tag, message);
                break;
            case Log.ERROR:
            case Log.ASSERT:
                com.crashlytics.android.Crashlytics.log(priority, tag, message);
                com.crashlytics.android.Crashlytics.logException(t);
                break;
            default:
                break;
        }
    }
}
