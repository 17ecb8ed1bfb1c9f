/*
 * Dagger factory that builds a new FavouriteHotelsService on every get call, asking each injected
 * Provider for the dependency it supplies.
 */
package com.bridetia.data.favourites;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.bridetia.data.search.HotelResultMapper;

public final class FavouriteHotelsServiceProvider implements Factory {
  private final Provider<FavouriteMapper> mapperProvider;
  private final Provider<HotelResultMapper> searchMapperProvider;

  private FavouriteHotelsServiceProvider(Provider<FavouriteMapper> mapperProvider,
      Provider<HotelResultMapper> searchMapperProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider goes unnoticed
    // until get dereferences it.
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert searchMapperProvider != null;
    this.searchMapperProvider = searchMapperProvider;
  }

  @Override public final Object get() {
    return new FavouriteHotelsService(mapperProvider.get(), searchMapperProvider.get());
  }

  /**
   * Static entry point for building the factory, since the constructor is private.
   */
  public static Factory<FavouriteHotelsService> create(Provider<FavouriteMapper> mapperProvider,
      Provider<HotelResultMapper> searchMapperProvider) {
    return new FavouriteHotelsServiceProvider(mapperProvider, searchMapperProvider);
  }
}
