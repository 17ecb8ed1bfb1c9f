package com.bridetia.app;

import android.app.Application;

public final class ApplicationFactory implements b.a.b_2<Application> {
  private final AppModule module;

  private ApplicationFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public Application a() {  
    // Every call returns the same BrideTiaApplication held by the module. No new instance is
    // created.
    return b.a.d_2.a(
        module.application, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<Application> create(AppModule module) {  
    return new ApplicationFactory(module);
  }
}
