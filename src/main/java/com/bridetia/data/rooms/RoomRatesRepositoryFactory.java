/*
 * Dagger factory that holds one Provider per dependency and builds a new RoomRatesRepository on
 * every get(). Each provider is asked for its value at that moment, so this class does not cache
 * the repository. The constructor is private and newInstance is the way to create the factory.
 */
package com.bridetia.data.rooms;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;

public final class RoomRatesRepositoryFactory implements Factory<RoomRatesRepository> {

    private final Provider<Context> contextProvider;
    private final Provider<TaskExecutor> clientProvider;
    private final Provider<ServerUrls> settingsProvider;
    private final Provider<RoomsModule> moduleProvider;

    private RoomRatesRepositoryFactory(final Provider<Context> contextProvider,
                                       final Provider<TaskExecutor> clientProvider,
                                       final Provider<ServerUrls> settingsProvider,
                                       final Provider<RoomsModule> module) {
        // Java assert only runs when assertions are enabled; otherwise a null provider is stored
        // and only fails later, as a NullPointerException in get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert module != null;
        this.moduleProvider = module;
    }

    @Override
    public RoomRatesRepository get() {
        return new RoomRatesRepository(
                contextProvider.get(),
                clientProvider.get(),
                settingsProvider.get(),
                moduleProvider.get());
    }

    /**
     * Static entry point that wraps the four providers; it performs no checks beyond the
     * constructor's asserts.
     */
    public static Factory<RoomRatesRepository> newInstance(
            Provider<Context> contextProvider,
            Provider<TaskExecutor> clientProvider,
            Provider<ServerUrls> settingsProvider,
            final Provider<RoomsModule> module) {
        return new RoomRatesRepositoryFactory(contextProvider, clientProvider, settingsProvider, module);
    }

}
