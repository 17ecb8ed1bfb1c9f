/*
 * Runs on the main thread to hand a task's result to its registered callback, with fromCache
 * marking a fallback value rather than a fresh one.
 */
package com.bridetia.data.net;

final class DeliverResultRunnable implements Runnable {
    final TaskExecutor executor;
    final boolean fromCache;
    final ApiTask task;
    final Object result;

    DeliverResultRunnable(TaskExecutor asyncApi, ApiTask task, Object result, boolean fromCache) {
        this.executor = asyncApi;
        this.task = task;
        this.result = result;
        this.fromCache = fromCache;
    }

    @Override
    public final void run() {
        ResultCallback callback = (ResultCallback) this.executor.pendingCallbacks.get(this.task);
        // A missing entry means enqueue was given a null callback or the entry was already used.
        // If the same task is enqueued twice, the second registration replaces the first, and only
        // the first delivery finds it.
        if (callback != null) {
            this.executor.pendingCallbacks.remove(this.task);
            if (!this.task.cancelled) {
                callback.onSuccess(this.result, this.fromCache);
            }
        }
    }
}
