/*
 * Dagger factory that supplies the application context of the BrideTiaApplication held by an
 * AppModule. Each get call asks the application again and throws with a message if the result is
 * null.
 */
package com.bridetia.app;

import android.content.Context;

public final class ContextFactory implements dagger.internal.Factory<Context> {
  private final AppModule module;

  private ContextFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public Context get() {  
    return dagger.internal.Preconditions.checkNotNull(
        module.application.getApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<Context> create(AppModule module) {  
    return new ContextFactory(module);
  }
}
