// Stand-in for New Relic's Android agent (com.newrelic.agent.android, not served). Keeps the
// application token and logs the agent's start for the application; it reports nowhere.
// Written for this project's callers only.
package com.newrelic.agent.android;

import android.content.Context;
import android.util.Log;

public final class NewRelic {
    private final String applicationToken;

    private NewRelic(String applicationToken) {
        this.applicationToken = applicationToken;
    }

    public static NewRelic withApplicationToken(String token) {
        return new NewRelic(token);
    }

    public void start(Context context) {
        if (applicationToken == null || applicationToken.isEmpty()) {
            Log.e("com.newrelic.android", "Missing application token: agent not started");
            return;
        }
        Log.i("com.newrelic.android", "Agent started for " + context.getPackageName());
    }
}
