/*
 * Exposes the RoomsListPresenter from its provider as a RoomsContract.RoomsPresenter. Instances
 * are made through the static create method, since the constructor is private.
 */
package com.bridetia.app.mvp;

import com.bridetia.app.rooms.RoomsContract;
import com.bridetia.app.rooms.RoomsListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * A factory for the {@link RoomsContract.RoomsPresenter} instance.
 */
public final class RoomsFactory implements Factory<RoomsContract.RoomsPresenter> {
    private final AppModule module;
    private final Provider<RoomsListPresenter> presenterProvider;

    @Override
    public final RoomsContract.RoomsPresenter get() {
        // A null result from the provider raises a NullPointerException with this message rather
        // than being returned.
        return (RoomsContract.RoomsPresenter) Preconditions.checkNotNull(presenterProvider.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private RoomsFactory(AppModule module, Provider<RoomsListPresenter> presenterProvider) {
        // These checks run only when assertions are on; get never reads module.
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static Factory<RoomsContract.RoomsPresenter> create(AppModule module,
            Provider<RoomsListPresenter> presenterProvider) {
        return new RoomsFactory(module, presenterProvider);
    }
}
