/*
 * Looks up string and drawable resources by name at runtime: getResourceId resolves the name
 * against the app's package, and the two getters turn that id into a value, returning null and
 * logging when any step throws.
 */
package com.bridetia.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import timber.log.Timber;

public final class ResourceUtils {

    public static String getStringByName(Context context, String aString) {
        String result = null;
        try {
            result = context.getString(getResourceId(context, aString));
        } catch (Exception e) {
            Timber.e(e, "No resource found for: %s", aString);
        }
        return result;
    }

    public static Drawable getDrawableByName(Context context, String aString) {
        Drawable result = null;
        try {
            int resId = getResourceId(context, aString);
            result = context.getResources().getDrawable(resId);
        } catch (Exception e) {
            Timber.e(e, "No resource found for: %s", aString);
        }
        return result;
    }

    private static int getResourceId(Context context, String aString) {
        int result = -1;
        try {
            // With a null type the name must carry its own type, such as "drawable/icon";
            // getIdentifier returns 0 when nothing matches, and getString or getDrawable then
            // throw, which the callers catch.
            result = context.getResources().getIdentifier(aString, null, context.getPackageName());
        } catch (Exception e) {
            Timber.e(e, "No resource found for: %s", aString);
        }
        return result;
    }
}
