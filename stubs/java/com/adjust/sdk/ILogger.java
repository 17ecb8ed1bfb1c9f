// Stand-in for Adjust's logger interface (adjust-android 4.0.x, not served). Written for this
// project's callers only.
package com.adjust.sdk;

public interface ILogger {
    void error(String message, Object... parameters);
}
