// Stand-in for the classic Leanplum SDK's LeanplumActivityHelper (not served). The SDK follows
// the resumed activity to know where to show its messages; this stand-in shows none, so it
// follows nothing. Written for this project's callers only.
package com.leanplum;

import android.app.Application;

public final class LeanplumActivityHelper {

    private LeanplumActivityHelper() {
    }

    public static void enableLifecycleCallbacks(Application app) {
    }
}
