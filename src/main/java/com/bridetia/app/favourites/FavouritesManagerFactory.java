/*
 * Builds FavouritesManager instances from six providers. The constructor is private, so instances
 * come from create. Each get call pulls a value from every provider and passes them in constructor
 * order. Because the manager registers itself on the event bus when it is constructed, every get
 * call adds another subscriber for login and logout events.
 */
package com.bridetia.app.favourites;

import android.content.Context;

import com.bridetia.data.favourites.FavouriteHotelsService;
import com.bridetia.data.favourites.FavouriteMapper;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.util.bus.EventBus;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * A factory for creating a {@link FavouritesManager} instance.
 */
public final class FavouritesManagerFactory implements Factory<FavouritesManager> {
    private final Provider<Context> contextProvider;
    private final Provider<TaskExecutor> taskExecutorProvider;
    private final Provider<ServerUrls> serverUrlsProvider;
    private final Provider<FavouriteMapper> favouriteMapperProvider;
    private final Provider<FavouriteHotelsService> favouriteHotelsServiceProvider;
    private final Provider<EventBus> eventBusProvider;

    @Override
    public final FavouritesManager get() {
        // The providers are queried here rather than in create, so each manager gets whatever each
        // provider returns at the moment get is called.
        return new FavouritesManager(
                contextProvider.get(),
                taskExecutorProvider.get(),
                serverUrlsProvider.get(),
                favouriteMapperProvider.get(),
                favouriteHotelsServiceProvider.get(),
                eventBusProvider.get());
    }

    private FavouritesManagerFactory(
            Provider<Context> contextProvider,
            Provider<TaskExecutor> taskExecutorProvider,
            Provider<ServerUrls> serverUrlsProvider,
            Provider<FavouriteMapper> favouriteMapperProvider,
            Provider<FavouriteHotelsService> favouriteHotelsServiceProvider,
            Provider<EventBus> eventBusProvider) {
        // These null checks run only when Java assertions are enabled; otherwise a null provider
        // is stored and fails with a NullPointerException on the first get.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert taskExecutorProvider != null;
        this.taskExecutorProvider = taskExecutorProvider;
        assert serverUrlsProvider != null;
        this.serverUrlsProvider = serverUrlsProvider;
        assert favouriteMapperProvider != null;
        this.favouriteMapperProvider = favouriteMapperProvider;
        assert favouriteHotelsServiceProvider != null;
        this.favouriteHotelsServiceProvider = favouriteHotelsServiceProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    public static Factory<FavouritesManager> create(
            Provider<Context> contextProvider,
            Provider<TaskExecutor> taskExecutorProvider,
            Provider<ServerUrls> serverUrlsProvider,
            Provider<FavouriteMapper> favouriteMapperProvider,
            Provider<FavouriteHotelsService> favouriteHotelsServiceProvider,
            Provider<EventBus> eventBusProvider) {
        // Only stores the providers; none of them is called until get.
        return new FavouritesManagerFactory(
                contextProvider,
                taskExecutorProvider,
                serverUrlsProvider,
                favouriteMapperProvider,
                favouriteHotelsServiceProvider,
                eventBusProvider);
    }
}
