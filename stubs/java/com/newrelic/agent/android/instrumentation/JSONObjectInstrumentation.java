// Stand-in for New Relic's JSONObjectInstrumentation (not served): serialises as
// JSONObject.toString does. Written for this project's callers only.
package com.newrelic.agent.android.instrumentation;

import org.json.JSONObject;

public final class JSONObjectInstrumentation {
    private JSONObjectInstrumentation() {
    }

    public static String toString(JSONObject jsonObject) {
        return jsonObject.toString();
    }
}
