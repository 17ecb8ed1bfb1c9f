/*
 * Dagger factory held as a single enum instance; each get call returns a new
 * PushNotificationMapper, and create returns that instance.
 */
package com.bridetia.data.pushnotifications;

import dagger.internal.Factory;

public enum PushNotificationMapperFactory implements Factory<PushNotificationMapper> {
  INSTANCE;

  @Override
  public PushNotificationMapper get() {
    return new PushNotificationMapper();
  }

  public static Factory<PushNotificationMapper> create() {
    return INSTANCE;
  }
}
