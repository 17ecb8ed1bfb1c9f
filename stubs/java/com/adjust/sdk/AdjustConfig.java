// Stand-in for Adjust's AdjustConfig (adjust-android 4.0.x, not served): the app token and
// environment the SDK is started with. Written for this project's callers only.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final Context context;
    final String appToken;
    final String environment;
    public boolean eventBufferingEnabled;
    public String referrer;
    public long referrerClickTime;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.appToken = appToken;
        this.environment = environment;
    }

    boolean isValid() {
        if (context == null) {
            AdjustFactory.getLogger().error("Missing context");
            return false;
        }
        if (appToken == null || appToken.length() != 12) {
            AdjustFactory.getLogger().error("Malformed App Token '%s'", appToken);
            return false;
        }
        if (!ENVIRONMENT_SANDBOX.equals(environment) && !ENVIRONMENT_PRODUCTION.equals(environment)) {
            AdjustFactory.getLogger().error("Unknown environment '%s'", environment);
            return false;
        }
        return true;
    }
}
