/*
 * Single-instance Dagger factory that returns a new FavouriteMapper on each get call.
 */
package com.bridetia.data.favourites;

import dagger.internal.Factory;

public enum FavouriteMapperProvider implements Factory {
  INSTANCE;

  @Override public final Object get() {
    return new FavouriteMapper();
  }

  public static Factory<FavouriteMapper> provider() {
    return INSTANCE;
  }
}
