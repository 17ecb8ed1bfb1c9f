/*
 * Throws when an argument is null or an empty string.
 */
package com.bridetia.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A collection of strong pre-conditions that throw when violated.
 *
 */
public final class Preconditions {

    public static void checkNotNull(@Nullable final Object object, @Nullable final Object errorMessage) {
        if (object == null) {
            // String.valueOf turns a null message into the text "null".
            throw new NullPointerException(String.valueOf(errorMessage));
        }
    }

    public static void checkNotEmpty(@NonNull final String string) {
        // No message is supplied, so both failures carry the message "null".
        final String errorMessage = null;
        checkNotNull(string, errorMessage);

        if(string.isEmpty()) {
            // An empty string throws IllegalStateException; a string of only whitespace passes.
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

}
