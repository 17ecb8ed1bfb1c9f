package com.bridetia.data.rooms;

import android.content.Context;

import b.a.b_2;
import c.a.a_2;

import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;

/**
 * Builds a RoomRatesRepository. All four inputs are fetched again each time a() runs.
 */
public final class RoomRatesRepositoryFactory implements b_2<RoomRatesRepository> {

    private final a_2<Context> contextProvider;
    private final a_2<TaskExecutor> clientProvider;
    private final a_2<ServerUrls> settingsProvider;
    private final a_2<RoomsModule> moduleProvider;

    private RoomRatesRepositoryFactory(final a_2<Context> contextProvider,
                                       final a_2<TaskExecutor> clientProvider,
                                       final a_2<ServerUrls> settingsProvider,
                                       final a_2<RoomsModule> module) {
        // These checks run only when assertions are enabled. Otherwise a null input is stored and
        // fails later inside a().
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
    public RoomRatesRepository a() {
        return new RoomRatesRepository(
                contextProvider.a(),
                clientProvider.a(),
                settingsProvider.a(),
                moduleProvider.a());
    }

    /**
     * The only way to create this factory, since the constructor is private.
     */
    public static b_2<RoomRatesRepository> newInstance(
            a_2<Context> contextProvider,
            a_2<TaskExecutor> clientProvider,
            a_2<ServerUrls> settingsProvider,
            final a_2<RoomsModule> module) {
        return new RoomRatesRepositoryFactory(contextProvider, clientProvider, settingsProvider, module);
    }

}
