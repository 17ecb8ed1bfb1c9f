/*
 * Fallback link that just starts the home screen. A single shared instance is used, and with no
 * equals override two references compare by identity.
 */
package com.bridetia.app.launch.deeplink;

import android.app.Activity;

import com.bridetia.app.search.HomeActivity;

public final class HomeActivityDeepLink implements DeepLink {
    public static HomeActivityDeepLink INSTANCE = new HomeActivityDeepLink();

    private HomeActivityDeepLink() {}

    @Override public void open(Activity activity) {
        activity.startActivity(HomeActivity.createIntent(activity.getApplicationContext()));
    }

    @Override public String toString() {
        return "HomeActivityDeepLink{}";
    }
}
