/*
 * Receives a task's outcome on the main thread, with fromCache set to true for fallback results.
 */
package com.bridetia.data.net;

public interface ResultCallback<RESULT> {
    void onError(Throwable error);

    void onSuccess(RESULT result, boolean fromCache);
}
