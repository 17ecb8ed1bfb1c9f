/*
 * Immutable wrapper around a sender ID string, which is annotated non-null and set once in the
 * constructor.
 */
package com.bridetia.external.pushnotification;

import android.support.annotation.NonNull;

public final class SenderId {

    @NonNull public final String senderId;

    public SenderId(@NonNull final String senderId) {
        this.senderId = senderId;
    }
}
