/*
 * Dagger members injector for ContactDetailsActivity. create stores seven providers, and
 * injectMembers fills an activity instance from them. It hands six of the providers to static
 * helpers of BrideTiaActivity_MembersInjector and NetworkActivityMembersInjector, and sets
 * favourites itself from the seventh.
 */
package com.bridetia.app.booking.contact;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.bridetia.app.BrideTiaActivity_MembersInjector;
import com.bridetia.app.NetworkActivityMembersInjector;
import com.bridetia.app.UserSessionHolder;
import com.bridetia.app.favourites.FavouritesManager;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

public final class ContactDetailsMembersInjector implements MembersInjector<ContactDetailsActivity> {
    private final Provider<Context> contextProvider;
    private final Provider<ServerUrls> bookingServiceProvider;
    private final Provider<UserSessionHolder> appProvider;
    private final Provider<FavouritesManager> favouritesProvider;
    private final Provider<EventBus> preferencesProvider;
    private final Provider<TaskExecutor> networkProvider;
    private final Provider<AnalyticsTracker> trackerProvider;

    /**
     * Private, so instances come only through create.
     */
    private ContactDetailsMembersInjector(Provider<Context> contextProvider,
                                          Provider<AnalyticsTracker> trackerProvider,
                                          Provider<EventBus> preferencesProvider,
                                          Provider<TaskExecutor> networkProvider,
                                          Provider<ServerUrls> bookingServiceProvider,
                                          Provider<UserSessionHolder> appProvider,
                                          Provider<FavouritesManager> favouritesProvider) {
        // These assert checks run only when the runtime has assertions enabled; otherwise a null
        // provider is stored without complaint.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert networkProvider != null;
        this.networkProvider = networkProvider;
        assert bookingServiceProvider != null;
        this.bookingServiceProvider = bookingServiceProvider;
        assert appProvider != null;
        this.appProvider = appProvider;
        assert favouritesProvider != null;
        this.favouritesProvider = favouritesProvider;
    }

    /**
     * Parameter order is Context, AnalyticsTracker, EventBus, TaskExecutor, ServerUrls,
     * UserSessionHolder, FavouritesManager, which differs from the field order. Every parameter
     * has a distinct type, so a call with swapped arguments fails to compile.
     */
    public static MembersInjector<ContactDetailsActivity> create(Provider<Context> contextProvider,
                                                                 Provider<AnalyticsTracker> trackerProvider,
                                                                 Provider<EventBus> preferencesProvider,
                                                                 Provider<TaskExecutor> networkProvider,
                                                                 Provider<ServerUrls> bookingServiceProvider,
                                                                 Provider<UserSessionHolder> appProvider,
                                                                 Provider<FavouritesManager> favouritesProvider) {
        return new ContactDetailsMembersInjector(contextProvider, trackerProvider, preferencesProvider,
                networkProvider, bookingServiceProvider, appProvider, favouritesProvider);
    }

    @Override
    public void injectMembers(ContactDetailsActivity instance) {
        // A null instance is rejected with NullPointerException before any provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The helpers receive the provider objects themselves, not values, so each helper
            // decides when get is called.
            BrideTiaActivity_MembersInjector.injectContext(instance, contextProvider);
            BrideTiaActivity_MembersInjector.injectTracker(instance, trackerProvider);
            BrideTiaActivity_MembersInjector.injectUtils(instance, preferencesProvider);
            NetworkActivityMembersInjector.injectApiService(instance, networkProvider);
            NetworkActivityMembersInjector.injectSessionManager(instance, bookingServiceProvider);
            NetworkActivityMembersInjector.injectUserSession(instance, appProvider);
            // favourites is the only field assigned here, with one get call per injectMembers
            // call.
            instance.favourites = favouritesProvider.get();
        }
    }
}
