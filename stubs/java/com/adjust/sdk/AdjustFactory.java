// Stand-in for Adjust's AdjustFactory (adjust-android 4.0.x, not served): hands out the SDK's
// logger, which writes to the Android log under the "Adjust" tag. Written for this project's
// callers only.
package com.adjust.sdk;

import android.util.Log;

import java.util.Locale;

public final class AdjustFactory {
    private static ILogger logger;

    private AdjustFactory() {
    }

    public static synchronized ILogger getLogger() {
        if (logger == null) {
            logger = new ILogger() {
                @Override
                public void error(String message, Object... parameters) {
                    Log.e("Adjust", String.format(Locale.US, message, parameters));
                }
            };
        }
        return logger;
    }
}
