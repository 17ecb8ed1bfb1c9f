/*
 * Dagger factory that builds a new IntileryEventHandler on each get call from five providers, each
 * read at that moment. The field names differ from the handler's parameter names, but the order
 * matches: context, executor, server URLs, promotion loader and GCM preferences.
 */
package com.bridetia.external.intilery;

import android.content.Context;

import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.data.promotions.PromotionPreferencesLoader;
import com.bridetia.external.pushnotification.GcmPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class IntileryEventHandler_Factory implements Factory<IntileryEventHandler> {

    private final Provider<Context> context;
    private final Provider<TaskExecutor> executor;
    private final Provider<ServerUrls> endPoints;
    private final Provider<PromotionPreferencesLoader> promotionsProvider;
    private final Provider<GcmPreferences> tracker;

    @Override
    public final IntileryEventHandler get() {
        // The argument order must follow the handler constructor, where endPoints supplies
        // ServerUrls and tracker supplies GcmPreferences.
        return new IntileryEventHandler(this.context.get(), this.executor.get(), this.endPoints.get(), this.promotionsProvider.get(), this.tracker.get());
    }

    private IntileryEventHandler_Factory(Provider<Context> provider, Provider<TaskExecutor> provider2, Provider<ServerUrls> provider3, Provider<PromotionPreferencesLoader> provider4, Provider<GcmPreferences> provider5) {
        // Each null check below is a Java assertion, active only when assertions are enabled.
        assert provider != null;
        this.context = provider;
        assert provider2 != null;
        this.executor = provider2;
        assert provider3 != null;
        this.endPoints = provider3;
        assert provider4 != null;
        this.promotionsProvider = provider4;
        assert provider5 != null;
        this.tracker = provider5;
    }

    /**
     * The only way to build the factory. Its parameters are positional and follow the handler
     * constructor order.
     */
    public static Factory<IntileryEventHandler> create(Provider<Context> provider, Provider<TaskExecutor> provider2, Provider<ServerUrls> provider3, Provider<PromotionPreferencesLoader> provider4, Provider<GcmPreferences> provider5) {
        return new IntileryEventHandler_Factory(provider, provider2, provider3, provider4, provider5);
    }
}
