/*
 * Gives the same output as IntegerConstant150Factory, boxed 150 on every get. It is a separate
 * class, so changing one value leaves the other unchanged.
 */
package com.bridetia.app.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unused")
public final class IntegerConstant150bFactory implements Factory<Integer> {
  private final AppModule module;

  private IntegerConstant150bFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Integer get() {
    return Preconditions.checkNotNull(
        150, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(AppModule module) {
    return new IntegerConstant150bFactory(module);
  }
}
