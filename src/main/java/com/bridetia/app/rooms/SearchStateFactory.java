/*
 * Creates RoomsListPresenter instances for dependency injection. Each get() call reads one value
 * from each of the four providers, passes them to a new presenter's constructor, and then runs the
 * members injector on that presenter before returning it. The only way to build the factory is
 * through create(). The providers are held for the factory's lifetime, and each get() call builds
 * a fresh presenter.
 */
package com.bridetia.app.rooms;

public final class SearchStateFactory implements dagger.internal.Factory<RoomsListPresenter> {
    /**
     * Injects fields and methods into each presenter after it has been constructed.
     */
    private final dagger.MembersInjector<RoomsListPresenter> instanceProvider;

    private final javax.inject.Provider<com.bridetia.external.analytics.AnalyticsTracker> externalProvider;

    private final javax.inject.Provider<com.bridetia.util.bus.EventBus> utilProvider;

    private final javax.inject.Provider<com.bridetia.domain.booking2.RoomSearchFilter> domainProvider;

    private final javax.inject.Provider<com.bridetia.data.search.SearchCriteriaStore> dataProvider;

    @Override
    public final RoomsListPresenter get() {
        // Provider values are read in constructor-argument order on every call.
        // MembersInjectors.injectMembers applies the injector to the new presenter and returns
        // that same instance.
        return dagger.internal.MembersInjectors.injectMembers(instanceProvider, new RoomsListPresenter(externalProvider.get(), utilProvider.get(), domainProvider.get(), dataProvider.get()));
    }

    private SearchStateFactory(dagger.MembersInjector<RoomsListPresenter> instanceProvider, javax.inject.Provider<com.bridetia.external.analytics.AnalyticsTracker> externalProvider, javax.inject.Provider<com.bridetia.util.bus.EventBus> utilProvider, javax.inject.Provider<com.bridetia.domain.booking2.RoomSearchFilter> domainProvider, javax.inject.Provider<com.bridetia.data.search.SearchCriteriaStore> dataProvider) {
        // The null checks run only when Java assertions are enabled.
        assert instanceProvider != null;
        this.instanceProvider = instanceProvider;
        assert externalProvider != null;
        this.externalProvider = externalProvider;
        assert utilProvider != null;
        this.utilProvider = utilProvider;
        assert domainProvider != null;
        this.domainProvider = domainProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    /**
     * This is the public entry point; the constructor is private.
     */
    public static dagger.internal.Factory<RoomsListPresenter> create(dagger.MembersInjector<RoomsListPresenter> instanceProvider, javax.inject.Provider<com.bridetia.external.analytics.AnalyticsTracker> externalProvider, javax.inject.Provider<com.bridetia.util.bus.EventBus> utilProvider, javax.inject.Provider<com.bridetia.domain.booking2.RoomSearchFilter> domainProvider, javax.inject.Provider<com.bridetia.data.search.SearchCriteriaStore> dataProvider) {
        return  new SearchStateFactory(instanceProvider, externalProvider, utilProvider, domainProvider, dataProvider);
    }

}
