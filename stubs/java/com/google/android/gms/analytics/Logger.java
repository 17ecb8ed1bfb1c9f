// Stand-in for Google Analytics' Logger (play-services-analytics-impl, not served from this
// machine's registry). Written for this project's callers only.
package com.google.android.gms.analytics;

public interface Logger {
    interface LogLevel {
        int VERBOSE = 0;
        int INFO = 1;
        int WARNING = 2;
        int ERROR = 3;
    }

    void setLogLevel(int level);

    int getLogLevel();
}
