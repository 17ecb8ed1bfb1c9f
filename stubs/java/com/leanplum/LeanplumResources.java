// Stand-in for the classic Leanplum SDK's LeanplumResources (not served): the app's resources,
// through which the SDK would serve resource values overridden from its dashboard. With no
// Leanplum server there are no overrides, so every lookup reads the wrapped resources' assets,
// display metrics and configuration. Written for this project's callers only.
package com.leanplum;

import android.content.res.Resources;

public class LeanplumResources extends Resources {
    @SuppressWarnings("deprecation")
    public LeanplumResources(Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
    }
}
