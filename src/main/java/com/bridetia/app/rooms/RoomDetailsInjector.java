/*
 * Dagger members injector for the room details screen. create is the only way to build one,
 * because the constructor is private; it keeps six providers, and injectMembers hands each of
 * them, unresolved, to static helpers on the two base-class injectors. Those helpers receive
 * providers rather than instances, so when each value is obtained is up to them.
 */
package com.bridetia.app.rooms;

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

public final class RoomDetailsInjector implements MembersInjector<RoomDetailsActivity> {
    private final Provider<Context> context;
    private final Provider<AnalyticsTracker> tracker;
    private final Provider<EventBus> utility;
    private final Provider<TaskExecutor> network;
    private final Provider<ServerUrls> api;
    private final Provider<UserSessionHolder> sessionManager;

    @Override
    public final void injectMembers(RoomDetailsActivity instance) {
        // A null target fails at once with an explicit NullPointerException, before any helper is
        // called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Helpers on BrideTiaActivity_MembersInjector run first, then those on
        // NetworkActivityMembersInjector, with the providers passed in their declared field order.
        BrideTiaActivity_MembersInjector.injectContext(instance, this.context);
        BrideTiaActivity_MembersInjector.injectTracker(instance, this.tracker);
        BrideTiaActivity_MembersInjector.injectUtils(instance, this.utility);
        NetworkActivityMembersInjector.injectApiService(instance, this.network);
        NetworkActivityMembersInjector.injectSessionManager(instance, this.api);
        NetworkActivityMembersInjector.injectUserSession(instance, this.sessionManager);
    }

    private RoomDetailsInjector(
            Provider<Context> contextProvider,
            Provider<AnalyticsTracker> trackerProvider,
            Provider<EventBus> utilityProvider,
            Provider<TaskExecutor> networkProvider,
            Provider<ServerUrls> apiProvider,
            Provider<UserSessionHolder> sessionManagerProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
        // stored unchecked.
        assert contextProvider != null;
        this.context = contextProvider;
        assert trackerProvider != null;
        this.tracker = trackerProvider;
        assert utilityProvider != null;
        this.utility = utilityProvider;
        assert networkProvider != null;
        this.network = networkProvider;
        assert apiProvider != null;
        this.api = apiProvider;
        assert sessionManagerProvider != null;
        this.sessionManager = sessionManagerProvider;
    }

    public static MembersInjector<RoomDetailsActivity> create(
            Provider<Context> context,
            Provider<AnalyticsTracker> tracker,
            Provider<EventBus> utility,
            Provider<TaskExecutor> network,
            Provider<ServerUrls> api,
            Provider<UserSessionHolder> sessionManager) {
        return new RoomDetailsInjector(
            context, tracker, utility, network, api, sessionManager);
    }
}
