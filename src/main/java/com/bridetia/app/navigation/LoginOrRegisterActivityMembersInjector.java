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

/**
 * Sets the activity's inherited fields through the shared injector helpers, then sets favourites
 * directly.
 */
public final class LoginOrRegisterActivityMembersInjector implements b.a_2 {

    private final c.a.a_2<Context> contextProvider;
    private final c.a.a_2<AnalyticsTracker> eventBusProvider;
    private final c.a.a_2<EventBus> viewUtilsProvider;
    private final c.a.a_2<TaskExecutor> accountProvider;
    private final c.a.a_2<ServerUrls> netProvider;
    private final c.a.a_2<UserSessionHolder> appProvider;
    private final c.a.a_2<FavouritesManager> favouritesProvider;

    @Override
    public final void a(final Object _instance) {
        final LoginOrRegisterActivity instance = (LoginOrRegisterActivity) _instance;
        // A null instance fails here before any field is set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Providers are matched by position. create and the constructor take them in the same
        // order, so reordering parameters changes which helper receives which provider.
        BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);

        BrideTiaActivity_MembersInjector.injectTracker(instance, eventBusProvider);

        BrideTiaActivity_MembersInjector.injectUtils(instance, viewUtilsProvider);

        NetworkActivityMembersInjector.injectApiService(instance, accountProvider);
        NetworkActivityMembersInjector.injectSessionManager(instance, netProvider);
        NetworkActivityMembersInjector.injectUserSession(instance, appProvider);

        // Favourites is read from its provider once per injection.
        instance.favourites = this.favouritesProvider.a();

    }

    private LoginOrRegisterActivityMembersInjector(c.a.a_2<Context> contextProvider, c.a.a_2<AnalyticsTracker> eventBusProvider, c.a.a_2<EventBus> viewUtilsProvider, c.a.a_2<TaskExecutor> accountProvider, c.a.a_2<ServerUrls> netProvider, c.a.a_2<UserSessionHolder> appProvider, c.a.a_2<FavouritesManager> favouritesProvider) {
        // These checks run only with assertions enabled. Otherwise a null provider surfaces on
        // first use in a.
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
     * The constructor is private, so this is the only way to build the injector.
     */
    public static b.a_2<LoginOrRegisterActivity> create(c.a.a_2<Context> contextProvider, c.a.a_2<AnalyticsTracker> eventBusProvider, c.a.a_2<EventBus> viewUtilsProvider, c.a.a_2<TaskExecutor> accountProvider, c.a.a_2<ServerUrls> netProvider, c.a.a_2<UserSessionHolder> appProvider, c.a.a_2<FavouritesManager> favouritesProvider) {
        return new LoginOrRegisterActivityMembersInjector(contextProvider, eventBusProvider, viewUtilsProvider, accountProvider, netProvider, appProvider, favouritesProvider);
    }
}
