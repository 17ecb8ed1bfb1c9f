/*
 * Supplies the CampaignPreferences singleton to Dagger: each get call resolves a Context from the
 * provider and passes it to CampaignPreferences.getInstance, which keeps the instance made on the
 * first call.
 */
package com.bridetia.data;

import android.content.Context;

import com.bridetia.data.campaign.CampaignPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidesCampaignFactory implements Factory {

    private final ContextModule module;

    private final Provider<Context> contextProvider;

    @Override
    public final Object get() {
        // Throws NullPointerException with the given message instead of returning null.
        return (CampaignPreferences) Preconditions.checkNotNull(CampaignPreferences.getInstance(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private ProvidesCampaignFactory(ContextModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        // These null checks are assertions, so they run only when the JVM enables assertions.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<CampaignPreferences> create(ContextModule module, Provider<Context> contextProvider) {
        return new ProvidesCampaignFactory(module, contextProvider);
    }

}
