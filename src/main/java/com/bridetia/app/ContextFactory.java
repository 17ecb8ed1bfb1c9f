package com.bridetia.app;

import android.content.Context;

public final class ContextFactory implements b.a.b_2<Context> {
  private final AppModule module;

  private ContextFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public Context a() {  
    // This always returns the application context, never an activity, so the injected context
    // outlives any activity it is injected into.
    return b.a.d_2.a(
        module.application.getApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<Context> create(AppModule module) {  
    return new ContextFactory(module);
  }
}
