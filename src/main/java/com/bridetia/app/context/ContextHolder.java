package com.bridetia.app.context;

import android.content.Context;

/**
 * Holds a {@link Context} for dependency injection.
 */
public final class ContextHolder {

    /**
     * Fixed at construction. It is not null-checked, so it holds whatever the provider returned.
     */
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
