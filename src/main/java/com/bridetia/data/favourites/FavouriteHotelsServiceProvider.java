package com.bridetia.data.favourites;

import b.a.b_2;
import c.a.a_2;
import com.bridetia.data.search.HotelResultMapper;

public final class FavouriteHotelsServiceProvider implements b_2 {
  private final a_2<FavouriteMapper> mapperProvider;
  private final a_2<HotelResultMapper> searchMapperProvider;

  private FavouriteHotelsServiceProvider(a_2<FavouriteMapper> mapperProvider,
      a_2<HotelResultMapper> searchMapperProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise null providers are
    // accepted here.
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert searchMapperProvider != null;
    this.searchMapperProvider = searchMapperProvider;
  }

  /**
   * Builds a new FavouriteHotelsService on every call.
   */
  @Override public final Object a() {
    return new FavouriteHotelsService(mapperProvider.a(), searchMapperProvider.a());
  }

  /**
   * The constructor is private, so this is the only way to get an instance.
   */
  public static b_2<FavouriteHotelsService> create(a_2<FavouriteMapper> mapperProvider,
      a_2<HotelResultMapper> searchMapperProvider) {
    return new FavouriteHotelsServiceProvider(mapperProvider, searchMapperProvider);
  }
}
