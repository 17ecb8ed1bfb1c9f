/*
 * Fills the activity's injected fields from seven providers. The Context, AnalyticsTracker and
 * EventBus providers go through the base activity injector into context, tracker and utils. The
 * TaskExecutor, ServerUrls and UserSessionHolder providers go through the network activity
 * injector. FavouritesManager is assigned directly. create is the only public way to build the
 * injector, and it returns the injector typed for LoginOrRegisterActivity.
 */
package com.bridetia.app.navigation;

import android.content.Context;

import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.app.NetworkActivityMembersInjector;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.app.favourites.FavouritesManager;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

public final class LoginOrRegisterActivityMembersInjector implements dagger.MembersInjector {

    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<AnalyticsTracker> eventBusProvider;
    private final javax.inject.Provider<EventBus> viewUtilsProvider;
    private final javax.inject.Provider<TaskExecutor> accountProvider;
    private final javax.inject.Provider<ServerUrls> netProvider;
    private final javax.inject.Provider<UserSessionHolder> appProvider;
    private final javax.inject.Provider<FavouritesManager> favouritesProvider;

    @Override
    public final void injectMembers(final Object _instance) {
        // The Object is cast first, so a non-activity argument fails with ClassCastException
        // before the null check; null passes the cast and reaches the explicit check.
        final LoginOrRegisterActivity instance = (LoginOrRegisterActivity) _instance;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base activity fields are filled before NetworkActivity fields and before favourites,
        // following the class hierarchy from the top down.
        BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);

        BrideTiaActivity_MembersInjector.injectTracker(instance, eventBusProvider);

        BrideTiaActivity_MembersInjector.injectUtils(instance, viewUtilsProvider);

        NetworkActivityMembersInjector.injectApiService(instance, accountProvider);
        NetworkActivityMembersInjector.injectSessionManager(instance, netProvider);
        NetworkActivityMembersInjector.injectUserSession(instance, appProvider);

        // favourites takes a single get from its provider each time injectMembers runs.
        instance.favourites = this.favouritesProvider.get();

    }

    private LoginOrRegisterActivityMembersInjector(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AnalyticsTracker> eventBusProvider, javax.inject.Provider<EventBus> viewUtilsProvider, javax.inject.Provider<TaskExecutor> accountProvider, javax.inject.Provider<ServerUrls> netProvider, javax.inject.Provider<UserSessionHolder> appProvider, javax.inject.Provider<FavouritesManager> favouritesProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider is stored,
        // and the failure shows up only when injectMembers uses it.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert viewUtilsProvider != null;
        this.viewUtilsProvider = viewUtilsProvider;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert netProvider != null;
        this.netProvider = netProvider;
        assert appProvider != null;
        this.appProvider = appProvider;
        assert favouritesProvider != null;
        this.favouritesProvider = favouritesProvider;
    }

    /**
     * Each provider is stored by its position; the generic parameter types stop a provider of the
     * wrong type from compiling.
     */
    public static dagger.MembersInjector<LoginOrRegisterActivity> create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AnalyticsTracker> eventBusProvider, javax.inject.Provider<EventBus> viewUtilsProvider, javax.inject.Provider<TaskExecutor> accountProvider, javax.inject.Provider<ServerUrls> netProvider, javax.inject.Provider<UserSessionHolder> appProvider, javax.inject.Provider<FavouritesManager> favouritesProvider) {
        return new LoginOrRegisterActivityMembersInjector(contextProvider, eventBusProvider, viewUtilsProvider, accountProvider, netProvider, appProvider, favouritesProvider);
    }
}
