/*
 * Loads each typeface from app assets once per asset path and returns the same instance
 * afterwards, with access serialized on the class lock.
 */
package com.bridetia.app.widgets;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Simple cache for typefaces loaded from assets.
 */
public final class TypefaceCache {

    /**
     * Keyed by asset path; the initial capacity of 3 only sizes the map and does not cap the
     * number of entries.
     */
    private static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>(3);

    public static synchronized Typeface getTypeface(Context context, String assetPath) {
        Typeface cachedTypeface = cache.get(assetPath);
        // A null result is logged and returned without being stored, so the next call for that
        // path tries to load it again.
        if (cachedTypeface == null) {
            cachedTypeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            if (cachedTypeface == null) {
                timber.log.Timber.w("Bad asset path %s", assetPath);
            } else {
                cache.put(assetPath, cachedTypeface);
            }
        }
        return cachedTypeface;
    }
}
