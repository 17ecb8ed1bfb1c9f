/*
 * Dagger-style factory that builds a fresh DefaultBookingSubmitter from three providers each time
 * get is called; instances of the factory come only through create.
 */
package com.bridetia.domain.booking;

import android.content.Context;

import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for a {@link BookingSubmitter}.
 */
public final class BookingSubmitterFactory implements Factory<DefaultBookingSubmitter> {
    private final Provider<Context> contextProvider;
    private final Provider<TaskExecutor> taskExecutorProvider;
    private final Provider<ServerUrls> serverUrlsProvider;

    private BookingSubmitterFactory(final Provider<Context> contextProvider,
                                    final Provider<TaskExecutor> taskExecutorProvider,
                                    final Provider<ServerUrls> serverUrlsProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null provider fails
        // later, inside get.
        assert (contextProvider != null);
        this.contextProvider = contextProvider;
        assert (taskExecutorProvider != null);
        this.taskExecutorProvider = taskExecutorProvider;
        assert (serverUrlsProvider != null);
        this.serverUrlsProvider = serverUrlsProvider;
    }

    /**
     * Calls each provider anew on every call, so the providers' scope decides whether dependencies
     * are shared, while the submitter itself is always new.
     */
    @Override
    public DefaultBookingSubmitter get() {
        return new DefaultBookingSubmitter(
                contextProvider.get(),
                taskExecutorProvider.get(),
                serverUrlsProvider.get());
    }

    /**
     * The only way to obtain this factory, since its constructor is private.
     */
    public static Factory<DefaultBookingSubmitter> create(
            Provider<Context> contextProvider,
            Provider<TaskExecutor> taskExecutorProvider,
            Provider<ServerUrls> serverUrlsProvider) {
        return new BookingSubmitterFactory(
                contextProvider,
                taskExecutorProvider,
                serverUrlsProvider);
    }
}
