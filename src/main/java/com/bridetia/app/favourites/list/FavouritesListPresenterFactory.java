package com.bridetia.app.favourites.list;

import b.a.b_2;
import c.a.a_2;
import com.bridetia.app.favourites.FavouritesManager;
import com.bridetia.app.search.criteria.SearchCriteriaContract;
import com.bridetia.app.search.criteria.SearchCriteriaModel;
import com.bridetia.data.search.SearchCriteriaStore;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

/**
 * Each a() call builds a new FavouritesListPresenter from the seven injected sources below; it
 * keeps no presenter of its own.
 */
public final class FavouritesListPresenterFactory implements b_2<FavouritesListPresenter> {
  private final a_2<FavouritesManager> favouritesProvider;

  private final a_2<SearchCriteriaStore> searchResultsProvider;

  private final a_2<AppSettings> dataSourceProvider;

  private final a_2<AnalyticsTracker> externalProvider;

  private final a_2<SearchCriteriaContract.CriteriaPresenter> criteriaProvider;

  private final a_2<SearchCriteriaModel> criteriaRepositoryProvider;

  private final a_2<EventBus> utilProvider;

  @Override
  public FavouritesListPresenter a() {
    // Each dependency is read through its a() at this moment, in the order the
    // FavouritesListPresenter constructor declares its parameters, so the two lists must stay
    // aligned.
    return new FavouritesListPresenter(
        favouritesProvider.a(),
        searchResultsProvider.a(),
        dataSourceProvider.a(),
        externalProvider.a(),
        criteriaProvider.a(),
        criteriaRepositoryProvider.a(),
        utilProvider.a());
  }

  /**
   * The constructor is private, so instances come only from create().
   */
  private FavouritesListPresenterFactory(
      a_2<FavouritesManager> favouritesProvider,
      a_2<SearchCriteriaStore> searchResultsProvider,
      a_2<AppSettings> dataSourceProvider,
      a_2<AnalyticsTracker> externalProvider,
      a_2<SearchCriteriaContract.CriteriaPresenter> criteriaProvider,
      a_2<SearchCriteriaModel> criteriaRepositoryProvider,
      a_2<EventBus> utilProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null is stored and
    // fails later, in a().
    assert favouritesProvider != null;
    this.favouritesProvider = favouritesProvider;
    assert searchResultsProvider != null;
    this.searchResultsProvider = searchResultsProvider;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert externalProvider != null;
    this.externalProvider = externalProvider;
    assert criteriaProvider != null;
    this.criteriaProvider = criteriaProvider;
    assert criteriaRepositoryProvider != null;
    this.criteriaRepositoryProvider = criteriaRepositoryProvider;
    assert utilProvider != null;
    this.utilProvider = utilProvider;
  }

  /**
   * This is the single way to obtain the factory; it returns the object as its b_2 interface type.
   */
  public static b_2<FavouritesListPresenter> create(
      a_2<FavouritesManager> favouritesProvider,
      a_2<SearchCriteriaStore> searchResultsProvider,
      a_2<AppSettings> dataSourceProvider,
      a_2<AnalyticsTracker> externalProvider,
      a_2<SearchCriteriaContract.CriteriaPresenter> criteriaProvider,
      a_2<SearchCriteriaModel> criteriaRepositoryProvider,
      a_2<EventBus> utilProvider) {  
    return new FavouritesListPresenterFactory(
        favouritesProvider, searchResultsProvider, dataSourceProvider, externalProvider, criteriaProvider, criteriaRepositoryProvider, utilProvider);
  }
}
