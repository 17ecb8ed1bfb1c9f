/*
 * Factory whose get always returns the boxed Integer 150 and which is built only through create.
 * The non-null check cannot fail, because an autoboxed constant is never null.
 */
package com.bridetia.app.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unused")
public final class IntegerConstant150Factory implements Factory<Integer> {
  private final AppModule module;

  private IntegerConstant150Factory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Integer get() {
    return Preconditions.checkNotNull(
        150, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(AppModule module) {
    return new IntegerConstant150Factory(module);
  }
}
