package com.bridetia.app.launch;

// where a user came from when activating the app
public enum LaunchSource {
    ORGANIC("Organic"),
    DEEP_LINK("Deep Link"),
    PUSH_NOTIFICATION("Push Notification");

    /**
     * Display text such as "Deep Link", kept apart from name(), so renaming a constant does not
     * change it.
     */
    public final String label;

    LaunchSource(String label) {
        this.label = label;
    }
}
