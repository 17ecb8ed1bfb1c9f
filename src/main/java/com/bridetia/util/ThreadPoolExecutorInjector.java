/*
 * Dagger members injector that fills a DiskCache's executor field from the given provider, asking
 * the provider for an executor on every injectMembers call.
 */
package com.bridetia.util;

import dagger.MembersInjector;
import javax.inject.Provider;

import java.util.concurrent.ThreadPoolExecutor;

public final class ThreadPoolExecutorInjector implements MembersInjector<DiskCache> {
  private final Provider<ThreadPoolExecutor> executorProvider;

  @Override
  public final void injectMembers(DiskCache instance) {
    // null passes the cast and reaches the explicit throw.
    DiskCache target = (DiskCache) instance;
    // Null is rejected with an explanatory message before the provider is called, so no executor
    // is requested for a missing target.
    if (target == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    target.executor = this.executorProvider.get();
  }

  private ThreadPoolExecutorInjector(Provider<ThreadPoolExecutor> executorProvider) {
    assert executorProvider != null;
    this.executorProvider = executorProvider;
  }

  public static MembersInjector<DiskCache> create(
      Provider<ThreadPoolExecutor> executorProvider) {
    return new ThreadPoolExecutorInjector(executorProvider);
  }
}
