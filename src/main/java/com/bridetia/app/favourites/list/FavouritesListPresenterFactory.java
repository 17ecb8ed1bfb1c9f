/*
 * Builds FavouritesListPresenter instances for Dagger. create stores seven providers, and each get
 * call pulls one value from every provider and passes them to the presenter constructor. Nothing
 * is cached here, so every get call yields a new presenter. Whether the dependencies inside it are
 * shared depends on the providers passed to create.
 */
package com.bridetia.app.favourites.list;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.bridetia.app.favourites.FavouritesManager;
import com.bridetia.app.search.criteria.SearchCriteriaContract;
import com.bridetia.app.search.criteria.SearchCriteriaModel;
import com.bridetia.data.search.SearchCriteriaStore;
import com.bridetia.data.settings.AppSettings;
import com.bridetia.external.analytics.AnalyticsTracker;
import com.bridetia.util.bus.EventBus;

public final class FavouritesListPresenterFactory implements Factory<FavouritesListPresenter> {
  private final Provider<FavouritesManager> favouritesProvider;

  private final Provider<SearchCriteriaStore> searchResultsProvider;

  private final Provider<AppSettings> dataSourceProvider;

  private final Provider<AnalyticsTracker> externalProvider;

  private final Provider<SearchCriteriaContract.Presenter> criteriaProvider;

  private final Provider<SearchCriteriaModel> criteriaRepositoryProvider;

  private final Provider<EventBus> utilProvider;

  @Override
  public FavouritesListPresenter get() {
    // Providers are asked at call time, not when the factory is built, so each presenter gets
    // whatever its providers return at that moment. The argument order must match the order of the
    // presenter constructor's parameters.
    return new FavouritesListPresenter(
        favouritesProvider.get(),
        searchResultsProvider.get(),
        dataSourceProvider.get(),
        externalProvider.get(),
        criteriaProvider.get(),
        criteriaRepositoryProvider.get(),
        utilProvider.get());
  }

  /**
   * Private, so the static create method is the only way in. The asserts reject null providers
   * only when the JVM runs with assertions enabled; otherwise a null provider fails later, inside
   * get.
   */
  private FavouritesListPresenterFactory(
      Provider<FavouritesManager> favouritesProvider,
      Provider<SearchCriteriaStore> searchResultsProvider,
      Provider<AppSettings> dataSourceProvider,
      Provider<AnalyticsTracker> externalProvider,
      Provider<SearchCriteriaContract.Presenter> criteriaProvider,
      Provider<SearchCriteriaModel> criteriaRepositoryProvider,
      Provider<EventBus> utilProvider) {  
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
   * This is the single way to obtain the factory; it returns the object as its Factory interface type.
   */
  public static Factory<FavouritesListPresenter> create(
      Provider<FavouritesManager> favouritesProvider,
      Provider<SearchCriteriaStore> searchResultsProvider,
      Provider<AppSettings> dataSourceProvider,
      Provider<AnalyticsTracker> externalProvider,
      Provider<SearchCriteriaContract.Presenter> criteriaProvider,
      Provider<SearchCriteriaModel> criteriaRepositoryProvider,
      Provider<EventBus> utilProvider) {  
    return new FavouritesListPresenterFactory(
        favouritesProvider, searchResultsProvider, dataSourceProvider, externalProvider, criteriaProvider, criteriaRepositoryProvider, utilProvider);
  }
}
