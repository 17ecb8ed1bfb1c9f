package com.bridetia.data.net;

import b.a.b_2;
import b.a.d_2;

public final class TaskExecutorFactory implements b_2<TaskExecutor> {
    private final NetworkConfig config;

    /**
     * Ignores config; every call creates a new executor with its own two threads.
     */
    @Override
    public final TaskExecutor a() {
        return (TaskExecutor) d_2.a(NetworkConfig.newTaskExecutor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private TaskExecutorFactory(NetworkConfig networkConfig) {
        assert networkConfig != null;
        this.config = networkConfig;
    }

    public static b_2<TaskExecutor> create(NetworkConfig networkConfig) {
        return new TaskExecutorFactory(networkConfig);
    }
}
