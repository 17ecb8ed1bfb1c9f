/*
 * Factory whose get always returns the boxed Integer 100. The module given to create is asserted
 * non-null and kept, but the value never depends on it or on any other state.
 */
package com.bridetia.app.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unused")
public final class IntegerConstant100Factory implements Factory<Integer> {
  private final AppModule module;

  private IntegerConstant100Factory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Integer get() {
    return Preconditions.checkNotNull(
        100, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(AppModule module) {
    return new IntegerConstant100Factory(module);
  }
}
