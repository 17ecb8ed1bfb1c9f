/*
 * Dagger factory that returns a new TaskExecutor from NetworkConfig.newTaskExecutor on every get
 * call, checked to be non-null.
 */
package com.bridetia.data.net;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskExecutorFactory implements Factory<TaskExecutor> {
    private final NetworkConfig config;

    @Override
    public final TaskExecutor get() {
        return (TaskExecutor) Preconditions.checkNotNull(NetworkConfig.newTaskExecutor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private TaskExecutorFactory(NetworkConfig networkConfig) {
        assert networkConfig != null;
        this.config = networkConfig;
    }

    public static Factory<TaskExecutor> create(NetworkConfig networkConfig) {
        return new TaskExecutorFactory(networkConfig);
    }
}
