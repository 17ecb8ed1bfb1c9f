// Stand-in for the classic Leanplum SDK's LeanplumActivityHelper (not served): follows the
// resumed activity through the application's lifecycle callbacks, as the SDK does to know where
// to show its messages. Written for this project's callers only.
package com.leanplum;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class LeanplumActivityHelper {
    private static Activity currentActivity;
    private static boolean enabled;

    private LeanplumActivityHelper() {
    }

    public static synchronized void enableLifecycleCallbacks(Application app) {
        if (enabled) {
            return;
        }
        enabled = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { setCurrent(activity); }
            @Override public void onActivityPaused(Activity activity) {
                synchronized (LeanplumActivityHelper.class) {
                    if (currentActivity == activity) {
                        currentActivity = null;
                    }
                }
            }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    private static synchronized void setCurrent(Activity activity) {
        currentActivity = activity;
    }

    public static synchronized Activity getCurrentActivity() {
        return currentActivity;
    }
}
