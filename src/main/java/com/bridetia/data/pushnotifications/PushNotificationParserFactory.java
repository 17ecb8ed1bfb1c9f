/*
 * Dagger factory that builds a PushNotificationParser around a mapper taken from the injected
 * provider. It asks the provider on every get call, so each parser gets whatever instance the
 * provider returns at that moment. The private constructor makes create the only way to obtain the
 * factory.
 */
package com.bridetia.data.pushnotifications;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PushNotificationParserFactory implements Factory<PushNotificationParser> {
  private final Provider<PushNotificationMapper> mapperProvider;

  private PushNotificationParserFactory(Provider<PushNotificationMapper> mapperProvider) {
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public PushNotificationParser get() {
    return new PushNotificationParser(mapperProvider.get());
  }

  public static Factory<PushNotificationParser> create(Provider<PushNotificationMapper> mapperProvider) {
    return new PushNotificationParserFactory(mapperProvider);
  }
}
