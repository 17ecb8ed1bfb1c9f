/*
 * Builds a new DeepLinkParser on every get(), reading the scheme from the provider each time.
 * Nothing is cached here, so a scheme change shows up in the next parser.
 */
package com.bridetia.app.launch.deeplink;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeepLinkParserFactory implements Factory<DeepLinkParser> {
  private final Provider<String> schemeProvider;

  @Override
  public final DeepLinkParser get() {  
    return new DeepLinkParser(schemeProvider.get());
  }

  private DeepLinkParserFactory(Provider<String> schemeProvider) {  
    assert schemeProvider != null;
    this.schemeProvider = schemeProvider;
  }

  public static Factory<DeepLinkParser> create(Provider<String> schemeProvider) {  
    return new DeepLinkParserFactory(schemeProvider);
  }
}
