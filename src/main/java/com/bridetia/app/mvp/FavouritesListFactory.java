/*
 * Binds FavouritesContract.Presenter to the FavouritesListPresenter from its provider. Each get
 * call forwards to that provider, so whether instances are shared depends on the provider.
 */
package com.bridetia.app.mvp;

import com.bridetia.app.favourites.list.FavouritesContract;
import com.bridetia.app.favourites.list.FavouritesListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * A factory for the {@link FavouritesContract.Presenter} instance.
 */
public final class FavouritesListFactory implements Factory<FavouritesContract.Presenter> {
    private final AppModule module;
    private final Provider<FavouritesListPresenter> presenterProvider;

    @Override
    public final FavouritesContract.Presenter get() {
        // Rejects a null presenter with a NullPointerException carrying this message.
        return (FavouritesContract.Presenter) Preconditions.checkNotNull(presenterProvider.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private FavouritesListFactory(AppModule module, Provider<FavouritesListPresenter> presenterProvider) {
        // These asserts run only with assertions enabled; the module reference is kept, but get
        // does not use it.
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static Factory<FavouritesContract.Presenter> create(AppModule module,
            Provider<FavouritesListPresenter> presenterProvider) {
        return new FavouritesListFactory(module, presenterProvider);
    }
}
