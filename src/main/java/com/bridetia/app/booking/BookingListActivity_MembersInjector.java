/*
 * Fills the inherited fields of a BookingListActivity from six providers. create wraps the
 * providers in an injector, and injectMembers passes each one, in a fixed order, to a static
 * method of the BrideTiaActivity or network activity injectors. The injector keeps only providers,
 * so one instance can be reused for any number of activities.
 */
package com.bridetia.app.booking;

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

/**
 * Sets the injected fields of a BookingListActivity.
 */
public final class BookingListActivity_MembersInjector implements MembersInjector<BookingListActivity> {
    /**
     * Kept for the injector's whole life and handed over again on every injectMembers call.
     */
    private final Provider<Context> contextProvider;
    private final Provider<AnalyticsTracker> trackerProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<ServerUrls> serverUrlsProvider;
    private final Provider<TaskExecutor> taskExecutorProvider;
    private final Provider<UserSessionHolder> userSessionHolderProvider;

    @Override
    public final void injectMembers(BookingListActivity activity) {
        // A null target fails at once, before any of the six injection calls runs.
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The BrideTiaActivity fields are injected first, then the network fields. Each call
        // takes its value from the matching provider.
        BrideTiaActivity_MembersInjector.injectContext(activity, contextProvider);
        BrideTiaActivity_MembersInjector.injectTracker(activity, trackerProvider);
        BrideTiaActivity_MembersInjector.injectUtils(activity, eventBusProvider);
        // The three network injections receive the server URL, task executor and session holder
        // providers in that order, so a change to either injector's method signatures must keep
        // these pairings.
        NetworkActivityMembersInjector.injectSessionManager(activity, serverUrlsProvider);
        NetworkActivityMembersInjector.injectApiService(activity, taskExecutorProvider);
        NetworkActivityMembersInjector.injectUserSession(activity, userSessionHolderProvider);
    }

    /**
     * Private so that instances come only from create. The asserts run only when Java assertions
     * are enabled; without them a null provider is stored unchecked.
     */
    private BookingListActivity_MembersInjector(Provider<Context> contextProvider,
                                                Provider<AnalyticsTracker> trackerProvider,
                                                Provider<EventBus> eventBusProvider,
                                                Provider<ServerUrls> serverUrlsProvider,
                                                Provider<TaskExecutor> taskExecutorProvider,
                                                Provider<UserSessionHolder> userSessionHolderProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert serverUrlsProvider != null;
        this.serverUrlsProvider = serverUrlsProvider;
        assert taskExecutorProvider != null;
        this.taskExecutorProvider = taskExecutorProvider;
        assert userSessionHolderProvider != null;
        this.userSessionHolderProvider = userSessionHolderProvider;
    }

    /**
     * Static factory whose arguments go to the constructor in the same order: context, tracker,
     * event bus, server URLs, task executor, user session holder.
     */
    public static MembersInjector<BookingListActivity> create(
            Provider<Context> contextProvider,
            Provider<AnalyticsTracker> trackerProvider,
            Provider<EventBus> eventBusProvider,
            Provider<ServerUrls> serverUrlsProvider,
            Provider<TaskExecutor> taskExecutorProvider,
            Provider<UserSessionHolder> userSessionHolderProvider) {
        return new BookingListActivity_MembersInjector(contextProvider, trackerProvider, eventBusProvider,
                serverUrlsProvider, taskExecutorProvider, userSessionHolderProvider);
    }
}
