/*
 * Dagger Factory whose get always yields boxed true, which is Boolean.TRUE. The AppModule passed
 * to create is asserted non-null and stored, but get reads no state.
 */
package com.bridetia.app.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unused")
public final class BooleanTrueConstantFactory implements Factory<Boolean> {
  private final AppModule module;

  private BooleanTrueConstantFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Boolean get() {
    return Preconditions.checkNotNull(
        true, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(AppModule module) {
    return new BooleanTrueConstantFactory(module);
  }
}
