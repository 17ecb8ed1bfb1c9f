/*
 * Exposes the NetworkCardAdder from its provider as the CardAdder for Dagger; create is the only
 * way to build the factory because the constructor is private.
 */
package com.bridetia.data;

import com.bridetia.data.accounts.savedcards.CardAdder;
import com.bridetia.data.accounts.savedcards.NetworkCardAdder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the {@code CardAdder}.
 */
public final class ProvidesSavedCardsFactory implements Factory {

    private final DataModule module;

    private final Provider<NetworkCardAdder> cardAdderProvider;

    @Override
    public final Object get() {
        // A null card adder throws NullPointerException with this message instead of being
        // returned.
        return (CardAdder) Preconditions.checkNotNull(cardAdderProvider.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private ProvidesSavedCardsFactory(DataModule module, Provider<NetworkCardAdder> cardAdderProvider) {
        assert module != null;
        this.module = module;
        // Assertion-based check, active only when assertions are enabled.
        assert cardAdderProvider != null;
        this.cardAdderProvider = cardAdderProvider;
    }

    public static Factory<CardAdder> create(DataModule module,
            Provider<NetworkCardAdder> cardAdderProvider) {
        return new ProvidesSavedCardsFactory(module, cardAdderProvider);
    }

}
