// Stand-in for New Relic's ApplicationStateMonitor (not served): takes the started and stopped
// screens reported to it; the agent's foreground tracking, which reports nowhere here, is not
// rebuilt. Written for this project's callers only.
package com.newrelic.agent.android.background;

public final class ApplicationStateMonitor {
    private static final ApplicationStateMonitor INSTANCE = new ApplicationStateMonitor();

    private ApplicationStateMonitor() {
    }

    public static ApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted() {
    }

    public void activityStopped() {
    }
}
