/*
 * Wraps the three View visibility constants, with value holding each constant's platform integer.
 */
package com.bridetia.util;

import android.view.View;

/**
 * Valid {@link android.view.View} visibility states.
 *
 */
public enum Visibility {
    VISIBLE(View.VISIBLE),
    INVISIBLE(View.INVISIBLE),
    GONE(View.GONE);

    public final int value;

    Visibility(int value) {
        this.value = value;
    }
}
