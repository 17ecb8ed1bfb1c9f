// Stand-in for Adjust's AdjustInstance (adjust-android 4.0.x, not served): holds the activity
// handler once the SDK is started, and the install referrer seen before that. Written for this
// project's callers only.
package com.adjust.sdk;

public class AdjustInstance {
    public String referrer;
    public long referrerClickTime;
    public ActivityHandler activityHandler;

    public boolean checkActivityHandler() {
        if (activityHandler == null) {
            AdjustFactory.getLogger().error("Please initialize Adjust by calling 'onCreate' before");
            return false;
        }
        return true;
    }

    public void trackEvent(AdjustEvent event) {
        if (!checkActivityHandler()) {
            return;
        }
        activityHandler.trackEvent(event);
    }
}
