/*
 * Contract for a crash reporting backend, set up with a Context.
 */
package com.bridetia.external.crashreporting;

import android.content.Context;

public interface CrashReporter {

    void initialize(Context context);
}
