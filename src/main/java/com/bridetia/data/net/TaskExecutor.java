/*
 * Runs API tasks on a fixed pool of worker threads and delivers their outcomes on the main thread.
 * enqueue stores the callback keyed by its task, and the delivery runnables later look the
 * callback up and remove it on the main thread. The map is synchronized because these two threads
 * share it.
 */
package com.bridetia.data.net;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    /**
     * Core and maximum size are both 2 with an unbounded queue, so at most two tasks run at once
     * and the rest wait in submission order.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 0, TimeUnit.SECONDS, new LinkedBlockingQueue());
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    Map<ApiTask<?>, ResultCallback<?>> pendingCallbacks = Collections.synchronizedMap(new LinkedHashMap());

    public final <RESULT> void enqueue(@NonNull ApiTask<RESULT> task, @Nullable ResultCallback<RESULT> resultCallback) {
        if (resultCallback != null) {
            this.pendingCallbacks.put(task, resultCallback);
        }
        this.executor.submit(new ExecuteTaskRunnable(this, task));
    }
}
