/*
 * Exposes the RoomRatesRepository from its provider as the BasketRequester for Dagger, so anything
 * asking for a basket requester receives the repository object.
 */
package com.bridetia.data;

import com.bridetia.data.rooms.RoomRatesRepository;
import com.bridetia.domain.booking2.BasketRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the {@code BasketRequester} backed by the {@code RoomRatesRepository}.
 */
public final class ProvidesRoomsFactory implements Factory {

    private final DataModule module;

    private final Provider<RoomRatesRepository> repositoryProvider;

    @Override
    public final Object get() {
        // Succeeds only if the repository is a BasketRequester; a null from the provider throws
        // NullPointerException with this message.
        return (BasketRequester) Preconditions.checkNotNull(repositoryProvider.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private ProvidesRoomsFactory(DataModule module, Provider<RoomRatesRepository> repositoryProvider) {
        assert module != null;
        this.module = module;
        // Assertion-based check, active only when assertions are enabled.
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<BasketRequester> create(DataModule module,
            Provider<RoomRatesRepository> repositoryProvider) {
        return new ProvidesRoomsFactory(module, repositoryProvider);
    }

}
