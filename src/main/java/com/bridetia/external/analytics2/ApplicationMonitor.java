/*
 * Contract for a monitoring agent that begins its work when handed the running Application.
 */
package com.bridetia.external.analytics2;

import android.app.Application;

public interface ApplicationMonitor {
    void start(Application application);
}
