/*
 * Dagger factory supplying a Loadable: each get call asks the ConfigurationStore provider and
 * casts the result to Loadable.
 */
package com.bridetia.app.promotions;

import com.bridetia.data.config.ConfigurationStore;
import com.bridetia.data.promotions.Loadable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PromotionsModule_ProvidePromotionsFactory implements Factory<Loadable> {
  private final PromotionsModule module;
  private final Provider<ConfigurationStore> configurationStoreProvider;

  /**
   * A null from the provider makes Preconditions.checkNotNull throw a NullPointerException with
   * the given message.
   */
  @Override public final Loadable get() {
    return (Loadable) Preconditions.checkNotNull(
        configurationStoreProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private PromotionsModule_ProvidePromotionsFactory(PromotionsModule module, Provider<ConfigurationStore> configurationStoreProvider) {
    // These asserts run only when assertions are enabled; otherwise null arguments are stored as
    // they are.
    assert module != null;
    this.module = module;
    assert configurationStoreProvider != null;
    this.configurationStoreProvider = configurationStoreProvider;
  }

  public static Factory<Loadable> create(PromotionsModule module, Provider<ConfigurationStore> configurationStoreProvider) {
    return new PromotionsModule_ProvidePromotionsFactory(module, configurationStoreProvider);
  }
}
