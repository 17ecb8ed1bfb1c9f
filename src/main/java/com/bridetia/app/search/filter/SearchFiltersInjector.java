/*
 * Dagger members injector for SearchFiltersActivity. create stores six providers, and
 * injectMembers reads each of them to fill the activity's inherited BrideTiaActivity and
 * NetworkActivity fields through the two shared injector helpers.
 */
package com.bridetia.app.search.filter;

import android.content.Context;

import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.app.NetworkActivityMembersInjector;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchFiltersInjector implements MembersInjector {
    private final Provider<Context> contextProvider;
    private final Provider<AnalyticsTracker> externalProvider;
    private final Provider<EventBus> utilProvider;
    private final Provider<TaskExecutor> searchApiProvider;
    private final Provider<ServerUrls> apiClientProvider;
    private final Provider<UserSessionHolder> preferencesProvider;

    @Override
    public final void injectMembers(Object o) {
        // The cast runs before the null check, so an object of another type fails with
        // ClassCastException, while null passes the cast and reaches the explicit
        // NullPointerException.
        SearchFiltersActivity searchFiltersActivity = (SearchFiltersActivity) o;
        if (searchFiltersActivity == null) throw new NullPointerException("Cannot inject members into a null reference");
        // The BrideTiaActivity fields are filled before the NetworkActivity ones, each from the
        // provider stored for it.
        BrideTiaActivity_MembersInjector.injectContext(searchFiltersActivity, contextProvider);
        BrideTiaActivity_MembersInjector.injectTracker(searchFiltersActivity, externalProvider);
        BrideTiaActivity_MembersInjector.injectUtils(searchFiltersActivity, utilProvider);
        NetworkActivityMembersInjector.injectApiService(searchFiltersActivity, searchApiProvider);
        NetworkActivityMembersInjector.injectSessionManager(searchFiltersActivity, apiClientProvider);
        NetworkActivityMembersInjector.injectUserSession(searchFiltersActivity, preferencesProvider);
    }

    /**
     * The constructor is private, so instances come only from create. Parameters are stored in
     * order: provider4, for example, becomes searchApiProvider, which injectMembers passes to
     * injectApiService.
     */
    private SearchFiltersInjector(Provider<Context> provider, Provider<AnalyticsTracker> provider2, Provider<EventBus> provider3, Provider<TaskExecutor> provider4, Provider<ServerUrls> provider5, Provider<UserSessionHolder> provider6) {
        // An assert statement is evaluated only when the JVM runs with assertions enabled.
        assert provider != null;
        contextProvider = provider;
        assert provider2 != null;
        externalProvider = provider2;
        assert provider3 != null;
        utilProvider = provider3;
        assert provider4 != null;
        searchApiProvider = provider4;
        assert provider5 != null;
        apiClientProvider = provider5;
        assert provider6 != null;
        preferencesProvider = provider6;
    }

    /**
     * Returns the injector typed as MembersInjector<SearchFiltersActivity>, although the class
     * itself implements the raw MembersInjector and casts its argument.
     */
    public static MembersInjector<SearchFiltersActivity> create(Provider<Context> provider, Provider<AnalyticsTracker> provider2, Provider<EventBus> provider3, Provider<TaskExecutor> provider4, Provider<ServerUrls> provider5, Provider<UserSessionHolder> provider6) { return new SearchFiltersInjector(provider, provider2, provider3, provider4, provider5, provider6); }
}
