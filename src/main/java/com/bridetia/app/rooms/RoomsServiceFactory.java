/*
 * Dagger factory that supplies the rooms service: get() takes the configuration store from its
 * provider and casts it to RoomsScope.
 */
package com.bridetia.app.rooms;

import com.bridetia.data.config.ConfigurationStore;
import com.bridetia.data.rooms.RoomsScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RoomsServiceFactory implements Factory<RoomsScope> {
    private final RoomsModule module;
    private final Provider<ConfigurationStore> configProvider;

    @Override
    public final RoomsScope get() {
        // Dagger's checkNotNull throws with this message on a null store; a store that is not a
        // RoomsScope fails the cast with ClassCastException.
        return (RoomsScope) Preconditions.checkNotNull(configProvider.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private RoomsServiceFactory(RoomsModule module, Provider<ConfigurationStore> configProvider) {
        assert module != null;
        this.module = module;
        assert configProvider != null;
        this.configProvider = configProvider;
    }

    /**
     * create is the only way to build one, since the constructor is private.
     */
    public static Factory<RoomsScope> create(RoomsModule module, Provider<ConfigurationStore> configProvider) {
        return new RoomsServiceFactory(module, configProvider);
    }
}
