/*
 * Holds an Application and a counter of started activities. The inner counter is an activity
 * lifecycle adapter that adds one on each start callback and subtracts one on each stop callback,
 * so its value is how many activities are between start and stop.
 */
package com.bridetia.util;

import android.app.Activity;
import android.app.Application;

import com.bridetia.app.lifecycle.ActivityLifecycleAdapter;

public final class ActivityTracker {

    public final class ActivityCounter extends ActivityLifecycleAdapter {
        // Number of activities that are currently started.
        private int startedCount;

        /**
         * Each counter belongs to one enclosing tracker.
         */
        public ActivityCounter() {}

        public static int getStartedCount(ActivityCounter counter) {
            return counter.startedCount;
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            ++startedCount;
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            // Paired with the increment on start, so a start followed by a stop of the same
            // activity leaves the count unchanged.
            --startedCount;
        }
    }

    public final Application application;
    public ActivityCounter counter;

    public ActivityTracker(Application application) {
        this.application = application;
    }
}
