package com.bridetia.app.rooms;

/**
 * Builds a RoomsListPresenter from four providers and hands it, together with instanceProvider, to
 * b.a.c_2.a. Instances come only from create, because the constructor is private.
 */
public final class SearchStateFactory implements b.a.b_2<RoomsListPresenter> {
    private final b.a_2<RoomsListPresenter> instanceProvider;

    private final c.a.a_2<com.bridetia.external.analytics.AnalyticsTracker> externalProvider;

    private final c.a.a_2<com.bridetia.util.events.EventBus> utilProvider;

    private final c.a.a_2<com.bridetia.domain.booking2.RoomSearchFilter> domainProvider;

    private final c.a.a_2<com.bridetia.data.search.SearchCriteriaStore> dataProvider;

    @Override
    public final RoomsListPresenter a() {
        // A new presenter is built on every call, from whatever each provider returns at that
        // moment. The result of b.a.c_2.a is returned, not the bare presenter.
        return b.a.c_2.a(instanceProvider, new RoomsListPresenter(externalProvider.a(), utilProvider.a(), domainProvider.a(), dataProvider.a()));
    }

    private SearchStateFactory(b.a_2<RoomsListPresenter> instanceProvider, c.a.a_2<com.bridetia.external.analytics.AnalyticsTracker> externalProvider, c.a.a_2<com.bridetia.util.events.EventBus> utilProvider, c.a.a_2<com.bridetia.domain.booking2.RoomSearchFilter> domainProvider, c.a.a_2<com.bridetia.data.search.SearchCriteriaStore> dataProvider) {
        // These null checks run only when the JVM has assertions enabled. Otherwise a null
        // provider is stored silently and fails later, in a().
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

    public static b.a.b_2<RoomsListPresenter> create(b.a_2<RoomsListPresenter> instanceProvider, c.a.a_2<com.bridetia.external.analytics.AnalyticsTracker> externalProvider, c.a.a_2<com.bridetia.util.events.EventBus> utilProvider, c.a.a_2<com.bridetia.domain.booking2.RoomSearchFilter> domainProvider, c.a.a_2<com.bridetia.data.search.SearchCriteriaStore> dataProvider) {
        return  new SearchStateFactory(instanceProvider, externalProvider, utilProvider, domainProvider, dataProvider);
    }

}
