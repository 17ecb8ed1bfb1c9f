/*
 * Runs one task on a worker thread and posts the outcome to the main thread for delivery. If the
 * task throws, its fallback result is delivered instead when it has one.
 */
package com.bridetia.data.net;

final class ExecuteTaskRunnable implements Runnable {
    final TaskExecutor executor;
    final ApiTask task;

    ExecuteTaskRunnable(TaskExecutor asyncApi, ApiTask task) {
        this.executor = asyncApi;
        this.task = task;
    }

    @Override
    public final void run() {
        // A task cancelled while still queued is never executed, and nothing is posted for it.
        if (!this.task.cancelled) {
            try {
                this.executor.mainHandler.post(new DeliverResultRunnable(this.executor, this.task, this.task.execute(), false));
            } catch (Throwable error) {
                Object fallback = this.task.fallbackResult();
                if (fallback != null) {
                    // A non-null fallback is delivered as a success flagged fromCache, so onError
                    // is not called.
                    this.executor.mainHandler.post(new DeliverResultRunnable(this.executor, this.task, fallback, true));
                } else {
                    TaskExecutor taskExecutor = this.executor;
                    ApiTask apiTask = this.task;
                    taskExecutor.mainHandler.post(new DeliverErrorRunnable(taskExecutor, apiTask, error));
                }
            }
        }
    }
}
