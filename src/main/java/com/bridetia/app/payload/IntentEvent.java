/*
 * Immutable event wrapping one Intent, held by reference.
 */
package com.bridetia.app.payload;

import android.content.Intent;
import android.support.annotation.NonNull;

public final class IntentEvent {

    @NonNull
    public final Intent intent;

    public IntentEvent(@NonNull Intent intent) {
        this.intent = intent;
    }
}
