/*
 * Factory for the deep-link scheme string. Each get asks the Context provider for a Context and
 * reads the deep-link scheme string resource, so the value follows the current resource
 * configuration. Preconditions.checkNotNull throws a NullPointerException with the given message
 * if that lookup ever yields null. Instances come only from create, because the constructor is
 * private.
 */
package com.bridetia.app.component;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.bridetia.R;

@SuppressWarnings("unused")
public final class FacebookDeepLinkSchemeFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private FacebookDeepLinkSchemeFactory(AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        contextProvider.get().getString(R.string.facebook_deep_link_scheme),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(AppModule module, Provider<Context> contextProvider) {
    return new FacebookDeepLinkSchemeFactory(module, contextProvider);
  }
}
