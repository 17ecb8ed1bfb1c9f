/*
 * Dagger factory for PromotionManager. create() captures one provider per constructor argument.
 * Each get() asks every provider for a value and builds a new PromotionManager from them in
 * constructor order. Since PromotionManager registers with the event bus in its constructor, each
 * get() call adds another registered subscriber.
 */
package com.bridetia.domain.promotion;

import android.content.Context;

import com.bridetia.data.campaign.CampaignPreferences;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.data.promotions.PromotionPreferencesLoader;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.util.bus.EventBus;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PromotionManagerFactory implements Factory<PromotionManager> {
    private final Provider<Context> appContextProvider;
    private final Provider<TaskExecutor> apiClientProvider;
    private final Provider<ServerUrls> promotionApiProvider;
    private final Provider<PromotionPreferencesLoader> promotionsContextProvider;
    private final Provider<AppSettings> offerCacheProvider;
    private final Provider<CampaignPreferences> campaignStoreProvider;
    private final Provider<EventBus> eventBusProvider;

    /**
     * Nothing is cached: two calls give two separate managers, each with its own promotion list.
     */
    @Override
    public PromotionManager get() {
        return new PromotionManager(appContextProvider.get(), apiClientProvider.get(), promotionApiProvider.get(),
                promotionsContextProvider.get(), offerCacheProvider.get(), campaignStoreProvider.get(),
                eventBusProvider.get());
    }

    /**
     * Private, so create() is the only way to obtain an instance.
     */
    private PromotionManagerFactory(Provider<Context> appContextProvider, Provider<TaskExecutor> apiClientProvider,
                                    Provider<ServerUrls> promotionApiProvider,
                                    Provider<PromotionPreferencesLoader> promotionsContextProvider,
                                    Provider<AppSettings> offerCacheProvider,
                                    Provider<CampaignPreferences> campaignStoreProvider,
                                    Provider<EventBus> eventBusProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider is stored
        // and fails with NullPointerException at the first get().
        assert appContextProvider != null;
        this.appContextProvider = appContextProvider;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert promotionApiProvider != null;
        this.promotionApiProvider = promotionApiProvider;
        assert promotionsContextProvider != null;
        this.promotionsContextProvider = promotionsContextProvider;
        assert offerCacheProvider != null;
        this.offerCacheProvider = offerCacheProvider;
        assert campaignStoreProvider != null;
        this.campaignStoreProvider = campaignStoreProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    /**
     * Returns the Factory interface type and passes the arguments straight to the constructor in
     * the same order. Each provider must match PromotionManager's constructor slot; for example,
     * the fourth one supplies the PromotionPreferencesLoader.
     */
    public static Factory<PromotionManager> create(Provider<Context> appContextProvider,
                                                   Provider<TaskExecutor> apiClientProvider,
                                                   Provider<ServerUrls> promotionApiProvider,
                                                   Provider<PromotionPreferencesLoader> promotionsContextProvider,
                                                   Provider<AppSettings> offerCacheProvider,
                                                   Provider<CampaignPreferences> campaignStoreProvider,
                                                   Provider<EventBus> eventBusProvider) {
        return new PromotionManagerFactory(appContextProvider, apiClientProvider, promotionApiProvider,
                promotionsContextProvider, offerCacheProvider, campaignStoreProvider, eventBusProvider);
    }
}
