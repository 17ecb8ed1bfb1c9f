/*
 * Factory returning boxed 250 from every get. create wraps the given AppModule, which is checked
 * for non-null only when Java assertions are enabled.
 */
package com.bridetia.app.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unused")
public final class IntegerConstant250Factory implements Factory<Integer> {
  private final AppModule module;

  private IntegerConstant250Factory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Integer get() {
    return Preconditions.checkNotNull(
        250, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(AppModule module) {
    return new IntegerConstant250Factory(module);
  }
}
