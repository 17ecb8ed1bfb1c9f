/*
 * Dagger factory that builds a NetworkCardAdder from three injected providers. create stores the
 * providers. Every get() resolves each provider again and returns a new NetworkCardAdder, so
 * nothing is cached here.
 */
package com.bridetia.data.accounts.savedcards;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.bridetia.data.net.ServerUrls;
import com.bridetia.data.net.TaskExecutor;

public final class NetworkCardAdderFactory implements Factory<NetworkCardAdder> {
  private final Provider<Context> contextProvider;

  private final Provider<TaskExecutor> executorProvider;

  private final Provider<ServerUrls> configProvider;

  @Override
  public final NetworkCardAdder get() {    return new NetworkCardAdder(contextProvider.get(), executorProvider.get(), configProvider.get());  }


  /**
   * The assert null checks run only when Java assertions are enabled; otherwise a null provider is
   * stored and fails only when get() dereferences it.
   */
  private NetworkCardAdderFactory(Provider<Context> contextProvider,       Provider<TaskExecutor> executorProvider,       Provider<ServerUrls> configProvider) {      assert contextProvider != null;    this.contextProvider = contextProvider;      assert executorProvider != null;    this.executorProvider = executorProvider;      assert configProvider != null;    this.configProvider = configProvider;  }

  public static Factory<NetworkCardAdder> create(Provider<Context> contextProvider,       Provider<TaskExecutor> executorProvider,       Provider<ServerUrls> configProvider) {      return new NetworkCardAdderFactory(contextProvider, executorProvider, configProvider);  }}
