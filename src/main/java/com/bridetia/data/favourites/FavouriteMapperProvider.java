package com.bridetia.data.favourites;

import b.a.b_2;

public enum FavouriteMapperProvider implements b_2 {
  INSTANCE;

  /**
   * Returns a new FavouriteMapper on every call; instances are not shared.
   */
  @Override public final Object a() {
    return new FavouriteMapper();
  }

  public static b_2<FavouriteMapper> provider() {
    return INSTANCE;
  }
}
