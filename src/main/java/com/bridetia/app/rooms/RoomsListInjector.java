/*
 * Dagger members injector for the room list screen. create is the only way to build one, since the
 * constructor is private. injectMembers passes six providers unresolved to static helpers on the
 * two base-class injectors, then resolves the presenter and rooms providers itself and assigns the
 * results straight to the activity's fields.
 */
package com.bridetia.app.rooms;

import android.content.Context;

import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.app.NetworkActivityMembersInjector;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.data.rooms.RoomsScope;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RoomsListInjector implements MembersInjector<RoomsListActivity> {
    private final Provider<Context> context;
    private final Provider<AnalyticsTracker> tracker;
    private final Provider<EventBus> utility;
    private final Provider<TaskExecutor> network;
    private final Provider<ServerUrls> api;
    private final Provider<UserSessionHolder> sessionManager;
    private final Provider<RoomsContract.RoomsPresenter> presenter;
    private final Provider<RoomsScope> roomsService;

    @Override
    public final void injectMembers(RoomsListActivity instance) {
        // A null target fails at once with an explicit NullPointerException, before any field is
        // written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-activity helpers run first, then the network ones, with providers passed in their
        // declared field order.
        BrideTiaActivity_MembersInjector.injectContext(instance, this.context);
        BrideTiaActivity_MembersInjector.injectTracker(instance, this.tracker);
        BrideTiaActivity_MembersInjector.injectUtils(instance, this.utility);
        NetworkActivityMembersInjector.injectApiService(instance, this.network);
        NetworkActivityMembersInjector.injectSessionManager(instance, this.api);
        NetworkActivityMembersInjector.injectUserSession(instance, this.sessionManager);
        // get() runs on every injection, so the activity holds whatever instance each provider
        // returns at that moment; these two fields are set only after all helper calls have
        // finished.
        instance.presenter = this.presenter.get();
        // The rooms provider's value goes into the activity's roomsRepository field.
        instance.roomsRepository = this.roomsService.get();
    }

    private RoomsListInjector(
            Provider<Context> contextProvider,
            Provider<AnalyticsTracker> trackerProvider,
            Provider<EventBus> utilityProvider,
            Provider<TaskExecutor> networkProvider,
            Provider<ServerUrls> apiProvider,
            Provider<UserSessionHolder> sessionManagerProvider,
            Provider<RoomsContract.RoomsPresenter> presenterProvider,
            Provider<RoomsScope> roomsServiceProvider) {
        // These asserts run only with JVM assertions enabled; otherwise a null provider is stored
        // unchecked, and a null presenter or rooms provider then fails with a NullPointerException
        // at its get() call in injectMembers.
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
        assert presenterProvider != null;
        this.presenter = presenterProvider;
        assert roomsServiceProvider != null;
        this.roomsService = roomsServiceProvider;
    }

    public static MembersInjector<RoomsListActivity> create(
            Provider<Context> context,
            Provider<AnalyticsTracker> tracker,
            Provider<EventBus> utility,
            Provider<TaskExecutor> network,
            Provider<ServerUrls> api,
            Provider<UserSessionHolder> sessionManager,
            Provider<RoomsContract.RoomsPresenter> presenter,
            Provider<RoomsScope> roomsService) {
        return new RoomsListInjector(
            context, tracker, utility, network, api, sessionManager, presenter, roomsService);
    }
}
