/*
 * A DeepLink is the target of a parsed link, opened by starting screens from the given activity.
 */
package com.bridetia.app.launch.deeplink;

import android.app.Activity;

public interface DeepLink {
    void open(Activity activity);
}
