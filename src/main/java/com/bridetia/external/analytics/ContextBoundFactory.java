/*
 * Dagger factory that builds a new AdvertisingIdFetcher from the provider's Context on every
 * get(); create is the only way to obtain it, and its null check runs only when assertions are
 * enabled.
 */
package com.bridetia.external.analytics;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextBoundFactory implements Factory<AdvertisingIdFetcher> {
  private final Provider<Context> contextProvider;

  @Override
  public final AdvertisingIdFetcher get() {
    return new AdvertisingIdFetcher(contextProvider.get());
  }

  private ContextBoundFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<AdvertisingIdFetcher> create(Provider<Context> contextProvider) {
    return new ContextBoundFactory(contextProvider);
  }
}
