// Stand-in for the classic Leanplum SDK (com.leanplum:leanplum, not served; leanplum-core has a
// later API). Keeps the app id and keys, the user's attributes, the current state and the
// tracked events of this run in memory, in the order the SDK would send them, and starts the
// defined variables with their defaults (there is no Leanplum server to give other values).
// Written for this project's callers only.
package com.leanplum;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Leanplum {
    /** One tracked event or state, as the SDK queues it for sending. */
    public static final class Action {
        public final String type;
        public final String name;
        public final Map<String, Object> params;

        Action(String type, String name, Map<String, ?> params) {
            this.type = type;
            this.name = name;
            this.params = params == null ? Collections.<String, Object>emptyMap()
                    : Collections.unmodifiableMap(new LinkedHashMap<String, Object>(params));
        }

        @Override
        public String toString() {
            return type + " " + name + " " + params;
        }
    }

    private static Context context;
    private static String appId;
    private static String accessKey;
    private static boolean started;
    private static final Map<String, Object> userAttributes = new HashMap<>();
    private static final List<Action> actions = new ArrayList<>();

    private Leanplum() {
    }

    public static synchronized void setApplicationContext(Context applicationContext) {
        context = applicationContext;
    }

    public static synchronized void setAppIdForProductionMode(String id, String key) {
        appId = id;
        accessKey = key;
    }

    public static void start(Context ctx) {
        start(ctx, null);
    }

    public static void start(Context ctx, String startUserId) {
        synchronized (Leanplum.class) {
            if (appId == null || accessKey == null) {
                Log.e("Leanplum", "You must call setAppIdForProductionMode before start");
                return;
            }
            if (context == null) {
                context = ctx.getApplicationContext();
            }
            started = true;
            actions.add(new Action("start", appId, null));
        }
        Var.startAll();
    }

    public static synchronized boolean hasStarted() {
        return started;
    }

    public static synchronized void advanceTo(String state) {
        actions.add(new Action("state", state, null));
    }

    public static synchronized void track(String event, Map<String, ?> params) {
        actions.add(new Action("track", event, params));
    }

    public static synchronized void setUserAttributes(Map<String, ?> attributes) {
        if (attributes != null) {
            userAttributes.putAll(attributes);
        }
    }

    public static void setUserId(String id) {
    }

    public static synchronized Map<String, Object> getUserAttributes() {
        return Collections.unmodifiableMap(new HashMap<>(userAttributes));
    }

    /** The states and events tracked in this run, oldest first. */
    public static synchronized List<Action> getActions() {
        return Collections.unmodifiableList(new ArrayList<>(actions));
    }
}
