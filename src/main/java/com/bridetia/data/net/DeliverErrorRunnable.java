/*
 * Runs on the main thread to hand a task's failure to the callback that TaskExecutor registered
 * for that task.
 */
package com.bridetia.data.net;

final class DeliverErrorRunnable implements Runnable {
    final Throwable error;
    final TaskExecutor executor;
    final ApiTask task;

    DeliverErrorRunnable(TaskExecutor asyncApi, ApiTask task, Throwable error) {
        this.executor = asyncApi;
        this.task = task;
        this.error = error;
    }

    @Override
    public final void run() {
        ResultCallback callback = (ResultCallback) this.executor.pendingCallbacks.get(this.task);
        if (callback != null) {
            // The callback is removed even when the task is cancelled, so each registration is
            // used at most once.
            this.executor.pendingCallbacks.remove(this.task);
            if (!this.task.cancelled) {
                callback.onError(this.error);
            }
        }
    }
}
