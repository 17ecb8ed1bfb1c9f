package com.bridetia.external.crashreporting;

import android.util.Log;

/**
 * Log tree that sends info, warning and error messages to Crashlytics
 */
public final class CrashlyticsTree extends timber.log.Timber.Tree {

    @Override
    protected final void a(final int priority, final String tag, final String message, final Throwable t) {
        // Info and warn send only the message; error and assert also pass the throwable on.
        // Verbose, debug and any other priority are dropped.
        switch (priority) {
            case Log.INFO:
            case Log.WARN:
                com.a.a.a_2.a(priority, tag, message);
                break;
            case Log.ERROR:
            case Log.ASSERT:
                com.a.a.a_2.a(priority, tag, message);
                com.a.a.a_2.a(t);
                break;
            default:
                break;
        }
    }
}
