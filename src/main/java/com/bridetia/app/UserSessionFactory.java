/*
 * Builds a UserSessionHolder from three providers: a TaskExecutor, ServerUrls and a Context. The
 * constructor is private, so create is the only way to get a factory, and its parameter order
 * matches the holder's constructor.
 */
package com.bridetia.app;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;

public final class UserSessionFactory implements Factory<UserSessionHolder> {
  private final Provider<TaskExecutor> apiServiceProvider;
  private final Provider<ServerUrls> sessionManagerProvider;
  private final Provider<Context> contextProvider;

  @Override
  public UserSessionHolder get() {  
    // Each call reads all three providers and builds a new holder. This class keeps no instance
    // between calls.
    return new UserSessionHolder(apiServiceProvider.get(), sessionManagerProvider.get(),contextProvider.get());  
  }

  /**
   * The asserts are checked only when assertions are enabled, so otherwise a null provider is
   * stored and fails on the first get.
   */
  private UserSessionFactory(Provider<TaskExecutor> apiServiceProvider, Provider<ServerUrls> sessionManagerProvider,Provider<Context> contextProvider) {  
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert contextProvider != null;
    this.contextProvider=contextProvider;
  }

  public static Factory<UserSessionHolder> create(Provider<TaskExecutor> apiServiceProvider, Provider<ServerUrls> sessionManagerProvider,Provider<Context> contextProvider) {  
    return new UserSessionFactory(apiServiceProvider, sessionManagerProvider,contextProvider);  
  }
}
