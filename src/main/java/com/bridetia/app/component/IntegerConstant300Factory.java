/*
 * Factory returning boxed 300 from every get. Integer.valueOf is only guaranteed to cache -128 to
 * 127, so each call may give a distinct Integer object; compare results with equals.
 */
package com.bridetia.app.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unused")
public final class IntegerConstant300Factory implements Factory<Integer> {
  private final AppModule module;

  private IntegerConstant300Factory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Integer get() {
    return Preconditions.checkNotNull(
        300, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(AppModule module) {
    return new IntegerConstant300Factory(module);
  }
}
