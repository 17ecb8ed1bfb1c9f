package com.bridetia.app;

import android.app.Application;

public final class ApplicationFactory implements dagger.internal.Factory<Application> {
  private final AppModule module;

  private ApplicationFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public Application get() {  
    // Every call returns the same BrideTiaApplication held by the module. No new instance is
    // created.
    return dagger.internal.Preconditions.checkNotNull(
        module.application, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<Application> create(AppModule module) {  
    return new ApplicationFactory(module);
  }
}
